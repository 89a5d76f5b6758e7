/*
 * Loads the 5G dashboard summary. A LoadSummary event asks the Quilt delegate for the
 * "5g-dashboard" data, and the result is posted as a SummaryLoaded effect or as an error.
 * QuiltDelegate members are implemented by forwarding to the injected delegate.
 */
package com.alsabex.selfcare.v2._5g.viewmodel

import app.base.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.shopback.SanitizedQuiltResponse

class FiveGViewModel(val delegate: QuiltDelegate) : BaseActionViewModel(), QuiltDelegate by delegate {
    sealed class ViewEvent {
        object LoadSummary : ViewEvent()
    }

    sealed class ViewEffect {
        class SummaryLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewEffect()
    }

    override fun onCleared() = delegate.onCleared()

    override fun handleEvent(event: Any) {
        when (event) {
            is ViewEvent.LoadSummary -> disposables.add(
                delegate.getApiDataSimple("5g-dashboard", true)
                    .subscribe(
                        {
                            // Only an Ok state counts as success; any other state becomes an error
                            // whose message is that state's toString.
                            when (it) {
                                is QuiltDelegate.State2.Ok -> postSuccess(ViewEffect.SummaryLoaded(it.response))
                                else -> postError(Throwable(it.toString()))
                            }
                        },
                        { postError(it) }
                    )
            )
        }
    }
}
