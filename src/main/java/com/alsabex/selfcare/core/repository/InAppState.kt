/*
 * Adapts one Kotlin function to RxJava's consumer and mapper roles. Both methods pass the value
 * straight to function, and each kind branch holds the identical call, so kind changes nothing at
 * run time. accept drops function's result, while apply returns it unchanged.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

/** Shared Rx callback forwarding to [function]; [kind] selects the call site. */
class InAppState(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Consumer<Any?>, Function<Any?, Any?> {
    /**
     * Any kind, listed or not, ends in the same call to function.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            8 -> function(value)
            9 -> function(value)
            10 -> function(value)
            11 -> function(value)
            12 -> function(value)
            13 -> function(value)
            14 -> function(value)
            15 -> function(value)
            16 -> function(value)
            17 -> function(value)
            18 -> function(value)
            19 -> function(value)
            20 -> function(value)
            else -> function(value)
        }
    }

    /**
     * The value is non-null by this signature, and the result may be null.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            8 -> function(value)
            else -> function(value)
        }
    }
}
