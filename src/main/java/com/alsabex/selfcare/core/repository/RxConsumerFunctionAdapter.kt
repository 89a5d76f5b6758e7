/*
 * Wraps one Kotlin function so it can be passed where RxJava expects a Consumer or a Function.
 * Both accept and apply call function with the incoming value. Every kind branch and the else make
 * the same call, so any kind value, listed or not, behaves the same.
 */
package com.alsabex.selfcare.core.repository

/**
 * Adapts a Kotlin function to the Rx consumer and function interfaces; every kind forwards to [function].
 */
class RxConsumerFunctionAdapter(
    val function: (Any?) -> Any?,
    val kind: Int,
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {

    /**
     * Runs function for its side effects and drops whatever it returns; an exception it throws
     * goes back to the Rx caller.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
            16 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            20 -> function(t)
            21 -> function(t)
            22 -> function(t)
            23 -> function(t)
            24 -> function(t)
            25 -> function(t)
            26 -> function(t)
            27 -> function(t)
            28 -> function(t)
            else -> function(t)
        }
    }

    override fun apply(t: Any): Any? = when (kind) {
        0 -> function(t)
        1 -> function(t)
        2 -> function(t)
        3 -> function(t)
        4 -> function(t)
        else -> function(t)
    }
}
