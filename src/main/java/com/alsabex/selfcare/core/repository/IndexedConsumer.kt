/*
 * Adapts handler to an RxJava Consumer. Every branch of accept, else included, makes the same
 * call, handler(it), so caseIndex never changes what happens.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer

class IndexedConsumer(
    val handler: (Any?) -> Any?,
    val caseIndex: Int
) : Consumer<Any?> {

    /**
     * handler's return value is dropped, since accept returns nothing. An exception thrown by
     * handler reaches whoever called accept.
     */
    override fun accept(it: Any?) {
        when (caseIndex) {
            0, 1, 2, 3 -> {
                handler(it)
            }
            4 -> {
                handler(it)
            }
            5 -> {
                handler(it)
            }
            6, 7 -> {
                handler(it)
            }
            8 -> {
                handler(it)
            }
            9, 10, 11, 12 -> {
                handler(it)
            }
            13 -> {
                handler(it)
            }
            14, 15, 16, 17 -> {
                handler(it)
            }
            18 -> {
                handler(it)
            }
            19 -> {
                handler(it)
            }
            20 -> {
                handler(it)
            }
            21, 22 -> {
                handler(it)
            }
            else -> {
                handler(it)
            }
        }
    }
}
