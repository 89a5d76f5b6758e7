/*
 * Wraps one Kotlin function as both an RxJava Consumer and an RxJava Predicate, so the same lambda
 * can serve as a callback or as a filter test.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class PredicateConsumer(
    val function: Function1<Any?, Any?>,
    val kind: Int,
) : Consumer<Any?>, Predicate<Any?> {
    override fun accept(t: Any?) {
        // All branches make the same call, so kind has no effect here, and the function's result
        // is dropped.
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun test(value: Any): Boolean {
        // The function must return a Boolean here. Any other result, null included, makes the cast
        // throw instead of giving false.
        return when (kind) {
            0 -> function.invoke(value) as Boolean
            1 -> function.invoke(value) as Boolean
            else -> function.invoke(value) as Boolean
        }
    }
}
