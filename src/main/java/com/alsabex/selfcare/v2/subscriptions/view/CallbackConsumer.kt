/*
 * Wraps a Kotlin callback as an RxJava Consumer that hands each accepted value, null included,
 * straight to that callback.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import io.reactivex.functions.Consumer

// Shared consumer for several screens; every branch forwards the value to the callback.
class CallbackConsumer(
    private val callback: (activity: Any?) -> Unit, private val branch: Int
) : Consumer<Any?> {

    override fun accept(activity: Any?) {
        // Any branch value, including negatives or numbers above 3, reaches the same call.
        when (branch) {
            0 -> {
                callback(activity)
            }
            1 -> {
                callback(activity)
            }
            2 -> {
                callback(activity)
            }
            3 -> {
                callback(activity)
            }
            else -> {
                callback(activity)
            }
        }
    }
}
