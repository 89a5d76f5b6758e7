package com.alsabex.selfcare.discover.repo

import b00.o_2
import b00.q_2

class FunctionPredicateAdapter<T : Any, R : Any>(
    private val function: (T) -> R,
) : o_2, q_2 {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = function(t as T)

    /**
     * function must return a Boolean; any other result throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean = function(t as T) as Boolean
}
