/*
 * Wraps one Kotlin function so RxJava can use it as a Consumer, Function or Predicate. Every
 * method calls function with the incoming value, and every kind branch makes the same call, so
 * kind never changes the outcome.
 */
package com.alsabex.selfcare.core.repository

/**
 * Adapts a Kotlin function to the Rx consumer, function and predicate interfaces; every kind forwards to [function].
 */
class RxFunctionPredicateAdapter(
    val function: (Any?) -> Any?,
    val kind: Int,
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Predicate<Any?> {

    /**
     * The function's return value is discarded here.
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
            else -> function(t)
        }
    }

    /**
     * Returns the function's result unchanged.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> function(t)
        1 -> function(t)
        2 -> function(t)
        3 -> function(t)
        4 -> function(t)
        5 -> function(t)
        6 -> function(t)
        7 -> function(t)
        8 -> function(t)
        else -> function(t)
    }

    /**
     * The result is cast to Boolean, so a function that returns null or a non-Boolean value makes
     * test throw instead of returning false.
     */
    override fun test(t: Any): Boolean = when (kind) {
        0 -> function(t) as Boolean
        1 -> function(t) as Boolean
        else -> function(t) as Boolean
    }
}
