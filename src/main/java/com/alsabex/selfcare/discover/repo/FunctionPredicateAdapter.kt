/*
 * Wraps one Kotlin function as both an untyped RxJava Function and Predicate.
 */
package com.alsabex.selfcare.discover.repo

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionPredicateAdapter<T : Any, R : Any>(
    private val function: (T) -> R,
) : Function<Any, Any>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = function(t as T)

    /**
     * The function must return a Boolean, or test throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean = function(t as T) as Boolean
}
