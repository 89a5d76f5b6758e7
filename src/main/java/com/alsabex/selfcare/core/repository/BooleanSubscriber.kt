/*
 * Adapts one Kotlin function to three RxJava callback roles: consumer, mapper and filter. Each
 * method hands its value to function, and every kind branch, including else, makes that same call,
 * so any kind value behaves alike. accept discards the result, apply returns it as is, and test
 * treats it as the filter's answer.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1

/** Shared Rx consumer, mapper and filter forwarding to [function]; [kind] selects the call site. */
class BooleanSubscriber(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?> {
    /**
     * Kinds above 19, or negative, fall to else and still reach the same call.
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
            else -> function(value)
        }
    }

    /**
     * Returns whatever function yields, null included.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            else -> function(value)
        }
    }

    override fun test(value: Any): Boolean {
        return when (kind) {
            // function must return a non-null Boolean when used as a filter; any other result
            // makes this cast throw, which fails the stream.
            0 -> function(value) as Boolean
            1 -> function(value) as Boolean
            else -> function(value) as Boolean
        }
    }
}
