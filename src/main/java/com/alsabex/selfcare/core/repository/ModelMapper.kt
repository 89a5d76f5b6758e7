/*
 * Adapts handler to RxJava's Function. Every caseIndex branch, else included, returns handler(t),
 * so caseIndex never affects the result.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

class ModelMapper(
    val handler: (Any?) -> Any?,
    val caseIndex: Int
) : Function<Any?, Any?> {

    /**
     * t is non-null, so Kotlin checks it on entry. RxJava 2 emits no nulls into map, so this holds
     * inside a chain.
     */
    override fun apply(t: Any): Any? {
        return when (caseIndex) {
            0 -> {
                handler(t)
            }
            1 -> {
                handler(t)
            }
            2 -> {
                handler(t)
            }
            3, 4 -> {
                handler(t)
            }
            5 -> {
                handler(t)
            }
            6, 8 -> {
                handler(t)
            }
            7 -> {
                handler(t)
            }
            else -> {
                handler(t)
            }
        }
    }
}
