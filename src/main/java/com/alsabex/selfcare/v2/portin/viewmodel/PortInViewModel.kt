/*
 * Turns a port-in fetch request into a stream of PortInResult values for the view. Each
 * FetchRequested fetches port-in-status data through the delegate and posts Loading, then Loaded
 * or Failed, and onCleared also clears the delegate.
 */
package com.alsabex.selfcare.v2.portin.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.Observable

class PortInViewModel(
    private val quiltDelegate: QuiltDelegate
) : BaseActionViewModel(), QuiltDelegate by quiltDelegate {

    sealed class PortInEvent {
        object FetchRequested : PortInEvent()
    }

    sealed class PortInResult {
        object Loading : PortInResult()
        object Failed : PortInResult()
        class Loaded(val response: SanitizedQuiltResponse) : PortInResult()
    }

    /**
     * Fetches the port-in status page again, showing progress while it loads.
     */
    fun load() {
        submitAction(PortInEvent.FetchRequested, true)
    }

    override fun handleEvent(action: Any) {
        when (action as PortInEvent?) {
            is PortInEvent.FetchRequested -> {
                val disposable = getApiDataSimple("port-in-status", true)
                    .flatMap {
                        // A non-Ok state and an Ok state with no widgets both become errors, so Ok
                        // with an empty widgetList ends as Failed, not as an empty Loaded.
                        if (it is QuiltDelegate.State2.Ok && it.response.widgetList.isNotEmpty()) {
                            Observable.just<PortInResult>(PortInResult.Loaded(it.response))
                        } else {
                            Observable.error(Throwable())
                        }
                    }
                    .startWith(PortInResult.Loading)
                    .onErrorReturn {
                        // Errors from the fetch or from the check above are posted, then replaced
                        // by Failed, so the stream completes instead of ending in an error.
                        postError(it)
                        PortInResult.Failed
                    }
                    .subscribe { postSuccess(it) }
                disposables.add(disposable)
            }
            else -> {}
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // The delegate is cleared after the base class has run its own cleanup.
        quiltDelegate.onCleared()
    }
}
