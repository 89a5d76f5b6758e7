/*
 * Loads the roaming quilt page for RoamingFragment through an injected QuiltDelegate, which the
 * class also exposes by interface delegation. A LoadPage event fetches "dashboard-roaming" and
 * posts either a Success state or an error.
 */
package com.alsabex.selfcare.v2.main.roaming.viewmodel

import io.reactivex.rxkotlin.plusAssign
import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.disposables.CompositeDisposable

class RoamingViewModel(private val quiltViewModel: QuiltDelegate) : BaseActionViewModel(),QuiltDelegate by quiltViewModel {

    override fun handleEvent(event: Any) {
        // A non-Event value throws ClassCastException here.
        when (event as Event) {
            is Event.LoadPage -> {
                // Only a State2.Ok result becomes Success. Any other result is posted as an error
                // carrying its toString text, and a stream failure is posted as it is.
                disposables += quiltViewModel.getApiDataSimple("dashboard-roaming", true).subscribe({
                    when(it){
                        is QuiltDelegate.State2.Ok-> postSuccess(State.Success(it.response))
                        else -> postError(Throwable(it.toString()))
                    }
                }, { postError(it) })

            }

        }
    }

    public override fun onCleared() {
        disposables.clear()
        // The delegate's own cleanup runs after this model's subscriptions are cleared.
        quiltViewModel.onCleared()
    }


    // Events
    sealed class Event {
        object LoadPage : Event()

    }


    // State(or data) after API calls or from event processing
    sealed class State{
        class Success(val quiltResponse: SanitizedQuiltResponse): State()
    }


}
