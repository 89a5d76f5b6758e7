/*
 * Wraps a Kotlin function as an untyped RxJava Function, passing each input through unchecked as
 * T.
 */
package com.alsabex.selfcare.discover.repo

import io.reactivex.functions.Function

class FunctionAdapter<T : Any, R : Any>(private val function: (T) -> R) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = function(t as T)
}
