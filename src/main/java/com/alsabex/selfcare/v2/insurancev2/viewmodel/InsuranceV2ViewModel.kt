/*
 * Bridges an insurance screen to a shared quilt data source and loads that screen's page content.
 * Each QuiltDelegate member is forwarded unchanged to the injected quiltViewModel, so API calls,
 * actions, status codes and the data store are that object's own. handleEvent runs the page load
 * when it receives LoadPage and reports the result through postSuccess or postError from
 * BaseActionViewModel.
 */
package com.alsabex.selfcare.v2.insurancev2.viewmodel

import app.base.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.shopback.SanitizedQuiltResponse
import io.reactivex.Observable

class InsuranceV2ViewModel(
    private val quiltViewModel: QuiltDelegate
) : BaseActionViewModel(), QuiltDelegate {

    /**
     * Callers that use this view model as a QuiltDelegate get the injected delegate's observables
     * directly, so caching, headers and state emission follow its rules, not anything defined
     * here.
     */
    override fun getApiData(
        apiPath: String,
        useCache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiData(apiPath, useCache, headersMap, paramsMap)
    }

    override fun getApiDataSimple(apiPath: String, useCache: Boolean): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiDataSimple(apiPath, useCache)
    }

    override fun getApiDataWithHeaders(
        apiPath: String,
        headersMap: Map<String, String>,
        useCache: Boolean
    ): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiDataWithHeaders(apiPath, headersMap, useCache)
    }

    override val actions: Observable<Action>
        get() = quiltViewModel.actions

    override fun emitAction(action: Action?) {
        quiltViewModel.emitAction(action)
    }

    override val dataStore: AnalyticsPreferenceStore
        get() = quiltViewModel.dataStore

    override fun emitStatusCode(code: Int) {
        quiltViewModel.emitStatusCode(code)
    }

    override val statusCodes: Observable<Int>
        get() = quiltViewModel.statusCodes

    /**
     * Clearing is handed to the delegate, so the delegate's own teardown runs when this view model
     * is cleared.
     */
    override fun onCleared() {
        quiltViewModel.onCleared()
    }

    sealed class InsuranceEvent {
        object LoadPage : InsuranceEvent()
    }

    sealed class InsuranceState {
        class Loaded(val quiltResponse: SanitizedQuiltResponse) : InsuranceState()
    }

    /**
     * Only LoadPage is handled, and any other event object is ignored without error.
     */
    override fun handleEvent(evt: Any) {
        when (evt) {
            is InsuranceEvent.LoadPage -> {
                // Fetches the fixed "device-insurance" path with the cache allowed. The
                // subscription is added to disposables so it can be disposed along with the view
                // model.
                quiltViewModel.getApiDataSimple("device-insurance", true)
                    .subscribe(
                        {
                            when (it) {
                                is QuiltDelegate.State2.Ok -> {
                                    // Only an Ok state yields content, and its response is wrapped
                                    // in Loaded for the observer.
                                    postSuccess(InsuranceState.Loaded(it.response))
                                }

                                else -> {
                                    // Any other State2 is turned into an error whose message is
                                    // that state's toString, so a non-Ok answer reaches the same
                                    // error path as a failed stream.
                                    postError(Throwable(it.toString()))
                                }
                            }
                        },
                        { postError(it) }
                    )
                    .let { disposables.add(it) }
            }
        }
    }
}
