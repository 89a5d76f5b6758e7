/*
 * Serves the plan-change screens by turning two view intents into network calls and posting a
 * summary or a details state. It implements QuiltDelegate by forwarding every member to the
 * injected delegate, so widgets bound through the adapter share the delegate's requests, actions,
 * status codes and data store. handleEvent calls the delegate with a fixed flow path as a POST. It
 * posts an Ok result through postSuccess, and any other result or stream error through postError.
 * Each subscription is added to the base class's disposables.
 */
package com.alsabex.selfcare.v2.changeplan.viewmodel

import androidx.compose.ui.text.style.m_2
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.shopback.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

class ChangePlanViewModel(
    private val delegate: QuiltDelegate
): BaseActionViewModel(), QuiltDelegate {

    companion object {

        /**
         * Flow names are passed as the apiPath of the delegate call, one for the summary and one
         * for the details screen.
         */
        private const val changePlanFlowName = "plan-upgrade"
        private const val changePlanDetailsFlowName = "plan-upgrade-details"
    }

    // states
    sealed class ViewState {
        class SummaryState(val quiltResponse: SanitizedQuiltResponse): ViewState()
        class DetailsState(val quiltResponse: SanitizedQuiltResponse): ViewState()
    }

    // events
    sealed class ViewIntent {
        object ShowSummary: ViewIntent()
        /**
         * Both ids are sent as request parameters, named plan_id and promotion_id.
         */
        class ShowPlanDetails(val planId: String, val promotionId: String): ViewIntent()
    }

    /** The list adapter of the plan screens, its widgets bound to this view model. */
    val quiltAdapter: DelegateRecyclerAdapter by lazy { m_2.quiltAdapter(this) }

    override fun getApiData(
        apiPath: String,
        isPost: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltDelegate.State2> {
        return delegate.getApiData(apiPath, isPost, headersMap, paramsMap)
    }

    override fun getApiDataSimple(
        apiPath: String,
        isPost: Boolean
    ): Observable<QuiltDelegate.State2> {
        return delegate.getApiDataSimple(apiPath, isPost)
    }

    override fun getApiDataWithHeaders(
        apiPath: String,
        headersMap: Map<String, String>,
        isPost: Boolean
    ): Observable<QuiltDelegate.State2> {
        return delegate.getApiDataWithHeaders(apiPath, headersMap, isPost)
    }

    override fun emitAction(action: Action?) {
        delegate.emitAction(action)
    }

    override val dataStore: AnalyticsPreferenceStore
        get() = delegate.dataStore

    override fun emitStatusCode(state: Int) {
        delegate.emitStatusCode(state)
    }

    override val statusCodes: Observable<Int>
        get() = delegate.statusCodes

    override val actions: Observable<Action>
        get() = delegate.actions

    override fun onCleared() {
        delegate.onCleared()
    }

    override fun handleEvent(viewIntent: Any) {

        // The cast throws ClassCastException for any argument that is not a ViewIntent, before any
        // request is made.
        when (val intent = viewIntent as ViewIntent) {

            is ViewIntent.ShowSummary -> {
                // Summary request is a POST with no extra headers or parameters.
                delegate.getApiDataSimple(changePlanFlowName, true)
                    .subscribe({
                        when (it) {
                            is QuiltDelegate.State2.Ok -> {
                                postSuccess(ViewState.SummaryState(it.response))
                            }
                            else -> {
                                // Non-Ok states become a Throwable whose message is the state's
                                // toString, so observers get them on the same error path as stream
                                // failures.
                                postError(Throwable(it.toString()))
                            }

                        }
                    }, { error ->
                        postError(error)
                    }).addTo(disposables)
            }

            is ViewIntent.ShowPlanDetails -> {
                val planId = intent.planId
                val promotionId = intent.promotionId
                // Details request sends an empty header map and two parameters; for example,
                // ShowPlanDetails("p1", "promo9") yields plan_id=p1 and promotion_id=promo9.
                delegate.getApiData(
                    changePlanDetailsFlowName,
                    true,
                    mapOf(),
                    mapOf(
                        "plan_id" to planId,
                        "promotion_id" to promotionId
                    )
                ).subscribe({
                        // Same result mapping as the summary branch, but an Ok result is wrapped
                        // in DetailsState.
                        when (it) {
                            is QuiltDelegate.State2.Ok -> {
                                postSuccess(ViewState.DetailsState(it.response))
                            }
                            else -> {
                                postError(Throwable(it.toString()))
                            }

                        }
                    }, { error ->
                        postError(error)
                    }).addTo(disposables)
            }

        }

    }

}
