/*
 * Lets one Kotlin function act both as an RxJava Function producing a Publisher and as a Consumer
 * whose result is discarded.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class Function1Adapter(
    private val function: Function1<Any?, Any?>
) : Function<Any?, Publisher<*>>, Consumer<Any?> {

    override fun apply(t: Any): Publisher<*> {
        return function.invoke(t) as Publisher<*>
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
