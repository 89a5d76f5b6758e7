/*
 * Loads the plan summary page and the per-child plan details through the injected QuiltDelegate,
 * with refresh enabled on both. Each response goes to its own Loaded or Error helper built around
 * this view model, and each subscription is kept in disposables. Clearing the view model also
 * clears the delegate.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

/**
 * All QuiltDelegate members are forwarded to the delegate, which also performs the page requests
 * below.
 */
class PriveRiaViewModel(private val delegate: QuiltDelegate) : BaseActionViewModel(), QuiltDelegate by delegate {

    sealed class Event {
        object LoadSummaryPage : Event()
        class LoadPlanDetails(val childSin: String) : Event()
    }

    sealed class Result {
        class SummaryLoaded(val quiltResponse: SanitizedQuiltResponse) : Result()
        class DetailsLoaded(val quiltResponse: SanitizedQuiltResponse) : Result()
    }

    override fun handleEvent(event: Any) {
        // The argument is cast to Event, so any other type throws ClassCastException.
        when (val action = event as Event) {
            is Event.LoadSummaryPage -> {
                // refresh = true reloads the page on every event.
                val req = delegate
                    .getApiDataSimple("family-plan-summary", refresh = true)
                    .subscribe(PriveRiaSummaryLoaded(this)::invoke, PriveRiaSummaryError(this)::invoke)

                disposables.add(req)
            }

            is Event.LoadPlanDetails -> {
                // The child SIN is passed as the "child-sin" header entry, so each child's details
                // are fetched separately.
                val req = delegate
                    .getApiDataWithHeaders(
                        "family-plan-details",
                        mapOf("child-sin" to action.childSin),
                        refresh = true
                    )
                    .subscribe(PriveRiaDetailsLoaded(this)::invoke, PriveRiaDetailsError(this)::invoke)

                disposables.add(req)
            }
        }
    }

    /**
     * Calling super first clears this view model's state, and then the delegate releases its own.
     */
    override fun onCleared() {
        super.onCleared()
        delegate.onCleared()
    }
}
