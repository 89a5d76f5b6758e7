/*
 * Loads the order status page through the injected QuiltDelegate, requesting
 * "family-plan-order-summary" with refresh enabled. Success goes to OrderStatusLoaded and failure
 * to OrderStatusError. Clearing the view model also clears the delegate.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

/**
 * The QuiltDelegate members are forwarded to the delegate passed in.
 */
class PriveRiaOrderSummaryViewModel(private val delegate: QuiltDelegate) : BaseActionViewModel(), QuiltDelegate by delegate {

    sealed class Event {
        object LoadOrderStatusPage : Event()
    }

    sealed class Result {
        class StatusLoaded(val quiltResponse: SanitizedQuiltResponse) : Result()
    }

    override fun handleEvent(event: Any) {
        when (event as Event) {
            is Event.LoadOrderStatusPage -> {
                // refresh = true makes every LoadOrderStatusPage fetch the page again.
                val req = delegate
                    .getApiDataSimple("family-plan-order-summary", refresh = true)
                    .subscribe(OrderStatusLoaded(this)::invoke, OrderStatusError(this)::invoke)

                disposables.add(req)
            }
        }
    }

    /**
     * The delegate is cleared after the base class, so that its own state is released along with
     * this view model.
     */
    override fun onCleared() {
        super.onCleared()
        delegate.onCleared()
    }
}
