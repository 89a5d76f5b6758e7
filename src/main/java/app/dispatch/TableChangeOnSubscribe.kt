package app.dispatch

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposables

/**
 * Emits [TableChangeSignal.NOTHING] once on subscription and again each time one of [tableNames]
 * changes, until the subscriber cancels; cancelling removes the table observer from the database.
 */
class TableChangeOnSubscribe(private val database: RoomDatabase, private val tableNames: Array<String>) : FlowableOnSubscribe<Any> {
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) {
                    emitter.onNext(TableChangeSignal.NOTHING)
                }
            }
        }
        if (!emitter.isCancelled) {
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction {
                database.invalidationTracker.removeObserver(observer)
            })
        }
        if (!emitter.isCancelled) {
            emitter.onNext(TableChangeSignal.NOTHING)
        }
    }
}
