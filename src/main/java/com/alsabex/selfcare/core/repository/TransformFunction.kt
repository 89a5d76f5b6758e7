/*
 * Wraps a Kotlin function as an RxJava Function. apply passes t to function and returns its
 * non-null result for every kind; kind only selects the when branch.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

class TransformFunction<T : Any, R : Any>(
    val function: Function1<T, R>,
    val kind: Int
) : Function<T, R> {

    override fun apply(t: T): R {
        when (this.kind) {
            0 -> return function.invoke(t)
            1 -> return function.invoke(t)
            2 -> return function.invoke(t)
            3 -> return function.invoke(t)
            4 -> return function.invoke(t)
            5 -> return function.invoke(t)
            6 -> return function.invoke(t)
            7 -> return function.invoke(t)
            8 -> return function.invoke(t)
            else -> return function.invoke(t)
        }
    }
}
