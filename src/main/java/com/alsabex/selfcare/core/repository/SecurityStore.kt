/*
 * Adapts one Kotlin function to RxJava's mapper and filter roles. Every kind branch makes the same
 * call to function.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1

/** Shared Rx mapper and filter forwarding to [function]; [kind] selects the call site. */
class SecurityStore(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Function<Any?, Any?>, Predicate<Any?> {
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            else -> function(value)
        }
    }

    override fun test(value: Any): Boolean {
        return when (kind) {
            // Filtering needs function to return a non-null Boolean, or this cast throws.
            0 -> function(value) as Boolean
            1 -> function(value) as Boolean
            else -> function(value) as Boolean
        }
    }
}
