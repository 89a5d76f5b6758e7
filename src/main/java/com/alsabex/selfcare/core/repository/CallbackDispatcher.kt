/*
 * Lets one payload serve as an RxJava Consumer and Function, with the integer kind chosen at
 * construction picking the branch in both methods. For small kinds, the payload is cast to a
 * one-argument Kotlin function and called. For other kinds, it is cast to
 * InAppMessageStreamManager: accept stores a fetched campaign response, and apply turns a
 * ThickContent into a Maybe that is empty for a campaign already seen. The caller must pair kind
 * with payload, because a payload of the wrong type throws ClassCastException at the first cast.
 */
package com.alsabex.selfcare.core.repository

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.viewmodel.CompletionAction
import com.alsabex.selfcare.v2.voicemailguide.view.CallbackConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import services.ServiceModel
import app.settings.items.SettingItem
import io.reactivex.ObservableSource

/**
 * Both properties are fixed at construction, so one instance always takes the same branch.
 */
class CallbackDispatcher(
    val kind: Int,
    val payload: Any
) : Consumer<Any>, Function<Any, Any> {
    /**
     * Kinds 0 to 22 only call the payload and drop its result. Every other kind expects the
     * payload to be a j0_2 (the message stream manager) and t to be a FetchEligibleCampaignsResponse.
     */
    override fun accept(t: Any) {
        // Branches 0 to 22 are identical, and negative kinds fall to the else branch as well.
        when (kind) {
            0 -> (payload as Function1<Any, Any>).invoke(t)
            1 -> (payload as Function1<Any, Any>).invoke(t)
            2 -> (payload as Function1<Any, Any>).invoke(t)
            3 -> (payload as Function1<Any, Any>).invoke(t)
            4 -> (payload as Function1<Any, Any>).invoke(t)
            5 -> (payload as Function1<Any, Any>).invoke(t)
            6 -> (payload as Function1<Any, Any>).invoke(t)
            7 -> (payload as Function1<Any, Any>).invoke(t)
            8 -> (payload as Function1<Any, Any>).invoke(t)
            9 -> (payload as Function1<Any, Any>).invoke(t)
            10 -> (payload as Function1<Any, Any>).invoke(t)
            11 -> (payload as Function1<Any, Any>).invoke(t)
            12 -> (payload as Function1<Any, Any>).invoke(t)
            13 -> (payload as Function1<Any, Any>).invoke(t)
            14 -> (payload as Function1<Any, Any>).invoke(t)
            15 -> (payload as Function1<Any, Any>).invoke(t)
            16 -> (payload as Function1<Any, Any>).invoke(t)
            17 -> (payload as Function1<Any, Any>).invoke(t)
            18 -> (payload as Function1<Any, Any>).invoke(t)
            19 -> (payload as Function1<Any, Any>).invoke(t)
            20 -> (payload as Function1<Any, Any>).invoke(t)
            21 -> (payload as Function1<Any, Any>).invoke(t)
            22 -> (payload as Function1<Any, Any>).invoke(t)
            else -> {
                // Runs the storage task for the response in the background; any error is swallowed.
                val manager = payload as InAppMessageStreamManager
                val response = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
                val cache = manager.c
                val storage = cache.a
                // fromCallable defers the write until subscribe. cache.put runs in doOnComplete,
                // so it happens only after the write returns, and a failing write leaves the cache
                // untouched. doOnError precedes onErrorResumeNext, so the error is logged before
                // it is replaced by completion. The returned Disposable is not kept.
                Completable.fromCallable { storage.write(response) }
                    .doOnComplete { cache.put(response) }
                    .doOnComplete(CompletionAction())
                    .doOnError(android.support.v4.media.session.FailureLogger())
                    .onErrorResumeNext { Completable.complete() }
                    .subscribe()
            }
        }
    }

    override fun apply(t: Any): Any {
        // Kinds 0 to 4 return the function's result, while every other kind, negatives included,
        // returns a Maybe.
        return when (kind) {
            0 -> (payload as Function1<Any, String>).invoke(t)
            1 -> (payload as Function1<Any, ModelMovieCinemas>).invoke(t)
            2 -> (payload as Function1<Any, ServiceModel>).invoke(t)
            3 -> (payload as Function1<Any, SettingItem>).invoke(t)
            4 -> (payload as Function1<Any, ObservableSource<*>>).invoke(t)
            else -> {
                val manager = payload as InAppMessageStreamManager
                val content = t as CampaignProto.ThickContent
                // Test campaigns pass through unchecked; others are checked against the stored campaign ids.
                if (content.B()) {
                    Maybe.just(content)
                } else {
                    val store = manager.g
                    // Every payload case other than VANILLA_PAYLOAD takes its id from A().
                    val campaignId = if (content.C() == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD)
                        content.F().z() else content.A().z()
                    // contains emits true only if some seen entry's campaignId equals campaignId.
                    // For example, with seen ids [x, y], id y gives true, the filter drops it and
                    // the Maybe completes empty, while id z gives false and reaches the map. A
                    // lookup error is logged and becomes false, so the campaign counts as unseen.
                    // CallbackConsumer receives the boolean before the filter runs.
                    store.a()
                        .map { it.alreadySeenCampaigns }
                        .flatMapObservable { Observable.fromIterable(it) }
                        .map { it.campaignId }
                        .contains(campaignId)
                        .doOnError(android.support.v4.media.session.FailureLogger())
                        .onErrorResumeNext(Single.just(false))
                        .doOnSuccess(CallbackConsumer(2, content))
                        .filter { alreadyShown -> !alreadyShown }
                        .map(TaggedCallback(1, content))
                }
            }
        }
    }
}
