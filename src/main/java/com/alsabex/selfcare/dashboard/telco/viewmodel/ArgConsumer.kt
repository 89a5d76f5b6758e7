/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer so it can be passed where Rx expects
 * a callback. The function's return value is dropped.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

class ArgConsumer(
    val function: Function1<Any?, Any?>,
    val kind: Int,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // Every branch, else included, makes the same call, so kind never changes what happens. An
        // exception thrown by the function propagates to the Rx caller.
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
            else -> function.invoke(t)
        }
    }
}
