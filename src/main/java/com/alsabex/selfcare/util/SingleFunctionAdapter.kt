/*
 * Wraps a Kotlin function as an RxJava Function and casts its result to Publisher, which throws
 * for anything else.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class SingleFunctionAdapter(
    private val function: Function1<Any?, Any?>
) : Function<Any?, Publisher<*>> {

    override fun apply(t: Any): Publisher<*> {
        return function.invoke(t) as Publisher<*>
    }
}
