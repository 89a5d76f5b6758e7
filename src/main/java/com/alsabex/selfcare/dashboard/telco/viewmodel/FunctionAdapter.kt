package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.reactivex.ObservableSource

/**
 * Wrapper to interop between Kotlin lambdas and Java SAM interfaces: Consumer and Function
 */
class FunctionAdapter(@JvmField val function: (Any?) -> Any?) : Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }

    /**
     * A non-null result that is not a t_2 throws ClassCastException here. accept drops the result.
     */
    override fun apply(t: Any): Any? = function.invoke(t) as ObservableSource<*>?

}
