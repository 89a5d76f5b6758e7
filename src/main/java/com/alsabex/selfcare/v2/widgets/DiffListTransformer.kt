/*
 * Turns a stream of lists into RecyclerView updates. Each emitted list is diffed against the
 * adapter's current items off the main thread. The adapter is then updated on the main thread, and
 * the list is re-emitted once the update is applied. concatMap handles one list at a time, so each
 * diff starts from the list applied before it.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import java.util.Collections

class DiffListTransformer(listAdapter: ListBackedAdapter<*, *>) : ObservableTransformer<List<Any>, List<Any>> {
    @Suppress("UNCHECKED_CAST")
    private val adapter = listAdapter as ListBackedAdapter<Any, RecyclerView.ViewHolder>

    override fun apply(upstream: Observable<List<Any>>): ObservableSource<List<Any>> {
        // Upstream is buffered through a Flowable rather than dropped, and is subscribed on io so
        // the diff work inside concatMap runs off the main thread.
        return ObservableFromPublisher(upstream.toFlowable(BackpressureStrategy.BUFFER)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap {
                    // concatMap waits for each returned Observable to complete, so adapter.items
                    // read by the next diff already holds the previous list.
                    it.diffResult(::applyDiff)
                }
    }

    private fun applyDiff(newList: List<Any>, diffResult: DiffUtil.DiffResult?): Observable<List<Any>> {
        return if (diffResult == null) {
            // With no previous items, the whole list is set and a full refresh is signalled,
            // without item animations.
            Observable.just(newList).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                it?.let {
                    // The copy keeps later changes to the emitted list from altering what the
                    // adapter shows.
                    adapter.items = Collections.unmodifiableList(ArrayList(it))
                    adapter.notifyDataSetChanged()
                }
            }.observeOn(io.reactivex.schedulers.Schedulers.io())
        } else {
            Observable.just(diffResult).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        newList?.let {
                            // Items must be replaced before dispatching, because the notifications
                            // make the RecyclerView read the new size and contents.
                            this@DiffListTransformer.adapter.items = Collections.unmodifiableList(ArrayList(it))
                            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        }
                    }
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map { _ -> newList }
        }
    }

    private fun List<Any>.diffResult(block: (List<Any>, DiffUtil.DiffResult?) -> Observable<List<Any>>): Observable<List<Any>> {
        if (adapter.items.isEmpty()) {
            return block(this, null)
        }
        // Passing true turns on move detection, which adds work on long lists.
        val calculateDiff = DiffUtil.calculateDiff(ListDiffCallback(adapter.items, this), true)
        return block(this, calculateDiff)
    }
}
