package com.alsabex.selfcare.core.repository

/**
 * Adapts a Kotlin function to the Rx function and predicate interfaces; every kind forwards to [function].
 */
class RxMapPredicateAdapter(
    val function: (Any?) -> Any?,
    val kind: Int,
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Predicate<Any?> {

    /**
     * Every kind calls function once and returns its result.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> function(t)
        1 -> function(t)
        2 -> function(t)
        3 -> function(t)
        4 -> function(t)
        5 -> function(t)
        6 -> function(t)
        else -> function(t)
    }

    /**
     * A null or non-Boolean result makes the cast throw instead of reading as false.
     */
    override fun test(t: Any): Boolean = when (kind) {
        0 -> function(t) as Boolean
        else -> function(t) as Boolean
    }
}
