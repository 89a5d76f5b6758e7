package com.alsabex.selfcare.discover.repo

import io.reactivex.functions.Function as o_2
import io.reactivex.functions.Predicate as q_2

class FunctionPredicateAdapter<T : Any, R : Any>(
    private val function: (T) -> R,
) : o_2<Any, Any>, q_2<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = function(t as T)

    /**
     * function must return a Boolean; any other result throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean = function(t as T) as Boolean
}
