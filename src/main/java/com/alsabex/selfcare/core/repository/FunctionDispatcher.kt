/*
 * Adapts an untyped Kotlin function to RxJava's Function and Consumer. accept calls consumer and
 * discards its result whatever kind is. apply casts the result by kind: 0 to Int, 1 to Pair, 2 to
 * File, 3 to FaqState.Loaded, 6 to Iterable, and any other kind to ObservableSource. Null passes
 * every cast, and a wrong type throws ClassCastException.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import java.io.File

class FunctionDispatcher(
    val consumer: Function1<*, *>,
    val kind: Int
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        val function = consumer as (Any?) -> Any?
        function.invoke(o)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any? {
        val function = consumer as (Any?) -> Any?
        return when (kind) {
            0 -> function.invoke(o) as Int?
            1 -> function.invoke(o) as Pair<*, *>?
            2 -> function.invoke(o) as File?
            3 -> function.invoke(o) as FaqViewModel.FaqState.Loaded?
            4 -> function.invoke(o) as io.reactivex.ObservableSource<*>?
            5 -> function.invoke(o) as io.reactivex.ObservableSource<*>?
            6 -> function.invoke(o) as Iterable<*>?
            else -> function.invoke(o) as io.reactivex.ObservableSource<*>?
        }
    }
}
