/*
 * Wraps a Kotlin function as an RxJava Function whose result must be an ObservableSource, or else
 * the cast throws.
 */
package com.alsabex.selfcare.util

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RetryExceptionFunctionAdapter(
    private val function: Function1<Any?, Any?>
) : Function<Any?, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        return function.invoke(t) as ObservableSource<*>
    }
}
