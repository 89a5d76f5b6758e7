/*
 * Implements the delegate. The simpler getApiData overloads fill in empty headers or params and
 * pass everything to the full one. That one picks either a bundled asset or the repository, strips
 * null widgets, and then sorts the result into Ok or Maintenance on the main thread. Actions and
 * status codes go through PublishSubjects, so only current subscribers see them, and onCleared
 * completes both.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltV2Repo
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.shopback.SanitizedQuiltResponse

class QuiltDelegateImpl(
    private val repo: QuiltV2Repo,
    override val dataStore: AnalyticsPreferenceStore,
    val gson: Gson,
) : QuiltDelegate {
    override val actions = PublishSubject.create<Action>()
    override val statusCodes = PublishSubject.create<Int>()

    override fun getApiDataSimple(apiPath: String, useCache: Boolean): Observable<QuiltDelegate.State2> {
        return getApiDataWithHeaders(apiPath, emptyMap(), useCache = useCache)
    }

    override fun getApiDataWithHeaders(
        apiPath: String,
        headersMap: Map<String, String>,
        useCache: Boolean,
    ): Observable<QuiltDelegate.State2> {
        return getApiData(apiPath, useCache, headersMap, emptyMap())
    }

    override fun getApiData(
        apiPath: String,
        useCache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>,
    ): Observable<QuiltDelegate.State2> {
        // A blank path fails at once with IllegalArgumentException, before any Observable is
        // built.
        require(apiPath.isNotBlank()) { "apiPath must not be blank" }
        // Asset paths skip the repository, so headers, params and useCache are ignored for them.
        val response = if (apiPath.startsWith("assets/")) {
            Observable.defer(AssetJsonLoader(this, apiPath))
        } else {
            repo.getWidgets(apiPath, useCache, headerMap = headersMap, paramsMap = paramsMap)
        }
        return response
            .map {
                // Null entries are dropped and null lists become empty, so consumers never see
                // nulls in widgetList or pageWidgets; for example, widgets [a, null, b] gives [a,
                // b].
                SanitizedQuiltResponse(
                    it.metadata,
                    widgetList = it.widgets?.filterNotNull() ?: emptyList(),
                    pageWidgets = it.pageWidgets?.filterNotNull() ?: emptyList(),
                    error = it.error,
                    code = it.code,
                    analytics = it.analytics
                )
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // -44001 marks a maintenance response
                if (it.code == -44001) {
                    QuiltDelegate.State2.Maintenance(it.error!!, it.code)
                } else {
                    QuiltDelegate.State2.Ok(it)
                }
            }
    }

    override fun emitAction(action: Action?) {
        // A null action is dropped without emitting anything.
        if (action == null) return
        actions.onNext(action)
    }

    override fun emitStatusCode(code: Int) {
        statusCodes.onNext(code)
    }

    /**
     * After completion, later emitAction or emitStatusCode calls reach no subscriber.
     */
    override fun onCleared() {
        actions.onComplete()
        statusCodes.onComplete()
    }
}
