package com.alsabex.selfcare.dashboard.telco.viewmodel

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient

import io.reactivex.Maybe

import io.reactivex.functions.Consumer

/**
 * Consumer whose behaviour is selected by a tag: most tags pass the value on to the function held in
 * the payload, any other tag clears the cached value of the payload.
 */
class TaggedConsumer
/**
 * @param tag function tag to indicate type of payload
 * @param payload callback
 */
constructor(
    /**
     * Function tag to indicate the type of payload
     */
    @JvmField val tag: Int,
    /**
     * Payload
     */
    @JvmField val payload: Any?
) : Consumer<Any?> {

    // Tags 0 to 24 pass t to the payload function and drop its result. Any other tag treats t as a
    // Throwable and resets b_4 of the b0_2 payload to the shared empty Maybe, whatever the
    // error.
    override fun accept(t: Any?) {
        when (tag) {
            0 -> (payload as (Any?) -> Any?)(t)
            1 -> (payload as (Any?) -> Any?)(t)
            2 -> (payload as (Any?) -> Any?)(t)
            3 -> (payload as (Any?) -> Any?)(t)
            4 -> (payload as (Any?) -> Any?)(t)
            5 -> (payload as (Any?) -> Any?)(t)
            6 -> (payload as (Any?) -> Any?)(t)
            7, 8, 9, 10, 11, 12, 13, 14 -> (payload as (Any?) -> Any?)(t)
            15 -> (payload as (Any?) -> Any?)(t)
            16 -> (payload as (Any?) -> Any?)(t)
            17, 18, 19, 20, 21, 22 -> (payload as (Any?) -> Any?)(t)
            23 -> (payload as (Any?) -> Any?)(t)
            24 -> (payload as (Any?) -> Any?)(t)
            else -> {
                val holder = payload as ImpressionStorageClient
                val error = t as Throwable?

                holder.b_4 = io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE as Maybe<com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList>
            }
        }
    }
}
