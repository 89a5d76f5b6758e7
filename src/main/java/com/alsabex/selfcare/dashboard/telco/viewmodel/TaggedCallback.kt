/*
 * Builds the reactive in-app message pipeline for a trigger and handles a few callback cases, with
 * the branch chosen by the constructor tag. For tag 0, apply tries a campaign response from
 * cacheClient, then from storage, and keeps it only if it is valid. If nothing valid is found, it
 * fetches from the service, using the impression list and the zipped installation id and token.
 * The campaigns then pass through CampaignSelector, and the result is returned as a Flowable.
 * Other apply tags return the ThickContent payload, accept tags 0 to 28 forward the value to the
 * payload function, and any other accept tag stores the impression list in the payload client.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import com.google.firebase.inappmessaging.internal.ErrorLogger
import androidx.compose.foundation.contextmenu.c_2
import com.google.firebase.inappmessaging.internal.SuccessLogger
import com.google.firebase.inappmessaging.internal.InstallationIdZipper
import com.google.firebase.inappmessaging.internal.TestCampaignsFirst

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import com.alsabex.selfcare.core.repository.CallbackDispatcher as RepositoryLambdas
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent

import io.reactivex.internal.fuseable.FuseToFlowable

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.TriggerMatch
import com.google.firebase.inappmessaging.internal.CampaignSelector
import com.google.firebase.inappmessaging.internal.ServiceFetch
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.TaskMaybe
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty
import io.reactivex.internal.operators.maybe.MaybeToFlowable
import io.reactivex.internal.operators.maybe.MaybeZipArray
import io.reactivex.internal.operators.maybe.MaybeFilter
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import io.reactivex.internal.operators.maybe.MaybePeek

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Consumer and function whose behaviour is selected by [tag]; [payload] is the object the selected branch works on.
 */
class TaggedCallback(@JvmField val tag: Int, @JvmField val payload: Any?) : Consumer<Any?>, Function<Any?, Any?> {

    /**
     * Only two branches exist: tag 0 builds the stream, and every other tag returns the payload.
     */
    override fun apply(t: Any): Any? {
        when (tag) {
            0 -> {
                // A payload of any other type throws ClassCastException here, before any stream is
                // built.
                val manager = payload as InAppMessageStreamManager
                // The trigger may be null; only the forced-fetch check dereferences it, with !!.
                val trigger = t as String?
                val cacheClient = manager.c
                // The read runs at subscription time; MaybeFromCallable completes empty when the
                // callable returns null.
                val cacheRead = java.util.concurrent.Callable<FetchEligibleCampaignsResponse?> { cacheClient.get() }
                val cachedMaybe = MaybeFromCallable<FetchEligibleCampaignsResponse>(cacheRead)
                val parser = FetchEligibleCampaignsResponse.parser()
                val storage = cacheClient.a
                val storageRead = java.util.concurrent.Callable<FetchEligibleCampaignsResponse?> { storage.read(parser) }
                val storedMaybe = MaybeFromCallable<FetchEligibleCampaignsResponse>(storageRead)
                // A response read from storage is written into cacheClient, so a later
                // subscription finds it without a storage read.
                val onStoredSuccess = Consumer<FetchEligibleCampaignsResponse> { cacheClient.put(it) }
                val noOp = Functions.emptyConsumer<Any>()
                val storedPeek = MaybePeek(storedMaybe, noOp, onStoredSuccess, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                // Storage is read only when the cacheClient read completes empty.
                val cachedOrStored = MaybeSwitchIfEmpty(cachedMaybe, storedPeek)
                val cacheFilter = io.reactivex.functions.Predicate<FetchEligibleCampaignsResponse> { cacheClient.isValid(it) }
                // A response failing isValid is dropped, so the chain completes empty and the
                // service fetch takes over.
                val filtered = MaybeFilter(cachedOrStored, cacheFilter)
                // Any error in the cache chain calls clear on cacheClient before it is logged and
                // swallowed.
                val onFilteredError = Consumer<Throwable> { cacheClient.clear() }
                val filteredPeek = MaybePeek(filtered, noOp, noOp, onFilteredError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                val onCacheSuccess = SuccessLogger("Found valid cache entry")
                val cachePeek = MaybePeek(filteredPeek, noOp, onCacheSuccess, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                val onCacheError = ErrorLogger("Cache read error")
                // Errors become empty completion, so a failed cache read never fails the whole
                // stream.
                val cachedCampaigns = MaybePeek(cachePeek, noOp, noOp, onCacheError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .onErrorResumeNext(Maybe.empty<FetchEligibleCampaignsResponse>())
                val onFetchSuccess = RepositoryLambdas(23, manager)
                val campaignFilter = RepositoryLambdas(5, manager)
                val triggerHandler = TriggerMatch(manager, trigger)
                val selectionExtra = TestCampaignsFirst()
                val selectMessage = CampaignSelector(manager, trigger, campaignFilter, triggerHandler, selectionExtra)
                val storedList = manager.g.a()
                val onListError = ErrorLogger("Impression store read fail")
                // A failed list read is passed to onListError and then replaced by the empty impression list, so
                // fetching still goes ahead.
                val campaignList = MaybePeek(storedList, noOp, noOp, onListError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .defaultIfEmpty(com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList.A())
                    .onErrorResumeNext(Maybe.just(com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList.A()))
                val idProvider = manager.m
                // getId() and getToken() start their tasks as soon as apply runs, not when the returned
                // stream is subscribed.
                val idTask = idProvider.getId()
                val executor = manager.o
                // The id task's result is delivered through TaskMaybe with the manager's executor.
                val idMaybe = MaybeCreate(TaskMaybe(idTask, executor))
                val tokenTask = idProvider.getToken(false)
                val tokenMaybe = MaybeCreate(TaskMaybe(tokenTask, executor))
                // Adapts the two-argument zipper to the Object[] form that MaybeZipArray needs.
                val zipper = Functions.toFunction(InstallationIdZipper())
                val sources = arrayOf<MaybeSource<*>>(idMaybe, tokenMaybe)
                // Emits only when both id and token succeed; if either completes empty, the zip is
                // empty, and an error from either fails it.
                val zipped = MaybeZipArray<Any, com.google.firebase.inappmessaging.internal.InstallationIdResult>(sources, zipper)
                val scheduler = manager.f.a
                // This check throws before any part of the fetch runs.
                if (scheduler == null) {
                    throw NullPointerException("scheduler is null")
                }
                // Downstream signals from the zip, and so the service fetch, are delivered on this
                // scheduler.
                val observed = MaybeObserveOn(zipped, scheduler)
                val fetchFunction = ServiceFetch(manager, observed)
                val deviceFlags = manager.k
                val flowable: Flowable<*>
                // On a fresh install only the foreground trigger skips the cache; otherwise test devices always do
                val forceFetch = if (deviceFlags.c) trigger!! == "ON_FOREGROUND" else deviceFlags.b
                // For example, with c true and trigger "ON_FOREGROUND", fetching is forced; with c
                // false and b true, it is forced for every trigger.
                if (forceFetch) {
                    c_2.x(
                        String.format(
                            "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            deviceFlags.b, deviceFlags.c
                        )
                    )
                    // The forced branch reads no cache and skips the onFetchSuccess hook.
                    val fetched = MaybeFlatten(campaignList, fetchFunction)
                    val messages = MaybeFlatten(fetched, selectMessage)
                    val source: Any = messages
                    // Uses the Maybe's own fusion when it offers one; otherwise it wraps it. The
                    // Flowable emits at most one item.
                    flowable = if (source is FuseToFlowable<*>) source.fuseToFlowable() else MaybeToFlowable(messages)
                } else {
                    val fetched = MaybeFlatten(campaignList, fetchFunction)
                    val fetchedPeek = MaybePeek(fetched, noOp, onFetchSuccess, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    // The service is contacted only when the cache chain completes empty, whether
                    // because nothing was stored, the entry was invalid or the read failed.
                    val campaigns = MaybeSwitchIfEmpty(cachedCampaigns, fetchedPeek)
                    // Whichever response wins, cached or fetched, it goes through the same message
                    // selection.
                    val messages = MaybeFlatten(campaigns, selectMessage)
                    val source: Any = messages
                    flowable = if (source is FuseToFlowable<*>) source.fuseToFlowable() else MaybeToFlowable(messages)
                }
                return flowable
            }
            else -> {
                // The payload must be ThickContent, or a ClassCastException is thrown.
                val content = payload as ThickContent
                // A non-Boolean input throws ClassCastException; otherwise the payload is returned
                // the same whatever the flag holds.
                val flag = t as Boolean?
                return content
            }
        }
    }

    /**
     * Tags 0 to 28 call the payload as a function and drop its result. For example, tag 5 with a
     * lambda payload runs lambda(t).
     */
    override fun accept(t: Any?) {
        when (tag) {
            0 -> (payload as (Any?) -> Any?)(t)
            1 -> (payload as (Any?) -> Any?)(t)
            2 -> (payload as (Any?) -> Any?)(t)
            3 -> (payload as (Any?) -> Any?)(t)
            4 -> (payload as (Any?) -> Any?)(t)
            5 -> (payload as (Any?) -> Any?)(t)
            6 -> (payload as (Any?) -> Any?)(t)
            7 -> (payload as (Any?) -> Any?)(t)
            8 -> (payload as (Any?) -> Any?)(t)
            9 -> (payload as (Any?) -> Any?)(t)
            10 -> (payload as (Any?) -> Any?)(t)
            11 -> (payload as (Any?) -> Any?)(t)
            12 -> (payload as (Any?) -> Any?)(t)
            13 -> (payload as (Any?) -> Any?)(t)
            14 -> (payload as (Any?) -> Any?)(t)
            15 -> (payload as (Any?) -> Any?)(t)
            16 -> (payload as (Any?) -> Any?)(t)
            17 -> (payload as (Any?) -> Any?)(t)
            18 -> (payload as (Any?) -> Any?)(t)
            19 -> (payload as (Any?) -> Any?)(t)
            20 -> (payload as (Any?) -> Any?)(t)
            21 -> (payload as (Any?) -> Any?)(t)
            22 -> (payload as (Any?) -> Any?)(t)
            23 -> (payload as (Any?) -> Any?)(t)
            24 -> (payload as (Any?) -> Any?)(t)
            25 -> (payload as (Any?) -> Any?)(t)
            26 -> (payload as (Any?) -> Any?)(t)
            27 -> (payload as (Any?) -> Any?)(t)
            28 -> (payload as (Any?) -> Any?)(t)
            else -> {
                // Tags outside 0 to 28 treat the payload as the impression client and t as the
                // impression list.
                val holder = payload as ImpressionStorageClient
                // Maybe.just rejects null, so a null list throws NullPointerException instead of
                // replacing b_4.
                val model = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList?
                holder.b_4 = Maybe.just(model)
            }
        }
    }
}
