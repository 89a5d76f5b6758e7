// Stand-in for paging-rxjava2, which no registry serves: only the members the app calls.
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Emits a PagedList from a new data source of the factory, and a new one each time that data
 * source is invalidated. Pages load on the IO executor; lists arrive on the main thread.
 */
class RxPagedListBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config,
) {
    fun buildObservable(): Observable<PagedList<Value>> {
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        val notifyExecutor = ArchTaskExecutor.getMainThreadExecutor()
        return Observable.create<PagedList<Value>> { emitter ->
            var dataSource: DataSource<Key, Value>? = null
            lateinit var onInvalidated: DataSource.InvalidatedCallback
            val emitNewList = {
                dataSource?.removeInvalidatedCallback(onInvalidated)
                val source = dataSourceFactory.create()
                source.addInvalidatedCallback(onInvalidated)
                dataSource = source
                emitter.onNext(
                    PagedList.Builder(source, config)
                        .setFetchExecutor(fetchExecutor)
                        .setNotifyExecutor(notifyExecutor)
                        .build()
                )
            }
            onInvalidated = DataSource.InvalidatedCallback {
                if (!emitter.isDisposed) fetchExecutor.execute(emitNewList)
            }
            emitter.setCancellable { dataSource?.removeInvalidatedCallback(onInvalidated) }
            emitNewList()
        }
            .subscribeOn(Schedulers.from(fetchExecutor))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
