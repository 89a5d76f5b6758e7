/*
 * Fetches order-history data through the quilt delegate when FetchRequested arrives and posts
 * OrderHistoryResult values, Loading first and then Loaded or Failed. The subscription is kept in
 * disposables, and onCleared clears the base class and then the delegate.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.Observable

class OrderHistoryViewModel(
    private val quiltDelegate: QuiltDelegate
) : BaseActionViewModel(), QuiltDelegate by quiltDelegate {

    sealed class OrderHistoryEvent {
        object FetchRequested : OrderHistoryEvent()
    }

    sealed class OrderHistoryResult {
        object Loading : OrderHistoryResult()
        object Failed : OrderHistoryResult()
        class Loaded(val response: SanitizedQuiltResponse) : OrderHistoryResult()
    }

    override fun handleEvent(action: Any) {
        // A null action falls through to the empty else branch.
        when (action as OrderHistoryEvent?) {
            is OrderHistoryEvent.FetchRequested -> {
                val disposable = quiltDelegate.getApiDataSimple("order-history", true)
                    .flatMap {
                        // Ok with widgets is the only success; for example, an Ok state with an
                        // empty widgetList is turned into an error and shows up as Failed.
                        if (it is QuiltDelegate.State2.Ok && it.response.widgetList.isNotEmpty()) {
                            Observable.just<OrderHistoryResult>(OrderHistoryResult.Loaded(it.response))
                        } else {
                            Observable.error(Throwable())
                        }
                    }
                    .startWith(OrderHistoryResult.Loading)
                    .onErrorReturn {
                        // postError runs before Failed is emitted, so the error is posted first.
                        postError(it)
                        OrderHistoryResult.Failed
                    }
                    .subscribe { postSuccess(it) }
                disposables.add(disposable)
            }
            else -> {}
        }
    }

    public override fun onCleared() {
        super.onCleared()
        quiltDelegate.onCleared()
    }
}
