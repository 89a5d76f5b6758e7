/*
 * Adapts handler to RxJava's Function. Each caseIndex branch, else included, returns handler(t)
 * unchanged, so caseIndex has no effect.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

class TransformMapper(
    val handler: (Any?) -> Any?,
    val caseIndex: Int
) : Function<Any?, Any?> {

    /**
     * A null t fails Kotlin's entry check, but RxJava 2 never passes null here.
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
            3 -> {
                handler(t)
            }
            4, 5 -> {
                handler(t)
            }
            6 -> {
                handler(t)
            }
            else -> {
                handler(t)
            }
        }
    }
}
