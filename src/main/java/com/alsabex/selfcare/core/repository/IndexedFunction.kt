/*
 * Adapts a stored value to RxJava's Function, with caseIndex picking the case. Indexes 0 to 8 call
 * function as a one-argument lambda on the item. Any other index treats function as an
 * ImpressionStorageClient and the item as a CampaignImpressionList. In that case it returns a
 * Completable that writes the list to the client's storage and then assigns Maybe.just of it to
 * b_4. The result is typed Any?, so callers must know which case they built.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import io.reactivex.Maybe
import java.util.concurrent.Callable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions

class IndexedFunction(
    val caseIndex: Int,
    val function: Any?
) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return when (caseIndex) {
            0 -> {
                // The cast checks only that function is a one-argument function. Its return type
                // is erased, so String is not verified here.
                function as (Any?) -> String
                function(t)
            }
            1 -> {
                function as (Any?) -> Boolean
                function(t)
            }
            2 -> {
                function as (Any?) -> List<*>
                function(t)
            }
            3 -> {
                function as (Any?) -> Any?
                function(t)
            }
            4 -> {
                function as (Any?) -> BillsItem
                function(t)
            }
            5 -> {
                function as (Any?) -> String
                function(t)
            }
            6 -> {
                function as (Any?) -> QuiltResponseV2
                function(t)
            }
            7 -> {
                function as (Any?) -> EntertainerResponse
                function(t)
            }
            8 -> {
                function as (Any?) -> Dashboard
                function(t)
            }
            else -> {
                // The storage task and the update action are both built for the same record t,
                // using the client's storage. Functions.emptyConsumer() is passed as the default
                // handler.
                function as ImpressionStorageClient
                t as CampaignImpressionList
                val storage = function.storage
                // The Callable runs only when the Completable is subscribed, so calling apply
                // alone writes nothing.
                val storageTask = Callable { storage.write(t); t }
                val source = io.reactivex.internal.operators.completable.CompletableFromCallable(storageTask)
                // This is passed in the onComplete slot. So b_4 changes only after write returns
                // without throwing; if write throws, the error goes downstream and b_4 keeps its
                // old value.
                val action = io.reactivex.functions.Action { function.b_4 = Maybe.just(t) }
                val defaultHandler = Functions.emptyConsumer<Any>()
                // CompletablePeek takes onSubscribe, onError, onComplete, onTerminate,
                // onAfterTerminate and onDispose in that order. Only the onComplete slot does
                // anything here.
                io.reactivex.internal.operators.completable.CompletablePeek(source, defaultHandler, defaultHandler, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
            }
        }
    }
}
