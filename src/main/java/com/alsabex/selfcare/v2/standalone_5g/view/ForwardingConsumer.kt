/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each value straight to it.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import io.reactivex.functions.Consumer

internal class ForwardingConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
