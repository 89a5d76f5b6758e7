/*
 * Describes the page-loading contract that both Quilt view models use. Three getApiData variants
 * of growing detail each emit a State2. Streams of actions and status codes are fed by emitAction
 * and emitStatusCode and closed by onCleared.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.ErrorData
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import io.reactivex.Observable
import app.shopback.SanitizedQuiltResponse

interface QuiltDelegate {
    val actions: Observable<Action>
    val statusCodes: Observable<Int>
    val dataStore: AnalyticsPreferenceStore

    fun getApiDataSimple(apiPath: String, refresh: Boolean): Observable<State2>
    fun getApiDataWithHeaders(apiPath: String, headersMap: Map<String, String>, refresh: Boolean): Observable<State2>
    fun getApiData(
        apiPath: String,
        useCache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>,
    ): Observable<State2>

    fun emitAction(action: Action?)
    fun emitStatusCode(code: Int)
    fun onCleared()


    /**
     * Ok carries a sanitized page; Maintenance carries the error data and the code of a response
     * whose code marks maintenance.
     */
    sealed class State2 {
        data class Ok(val response: SanitizedQuiltResponse) : State2()
        data class Maintenance(val errorData: ErrorData, val code: Int) : State2()
    }
}
