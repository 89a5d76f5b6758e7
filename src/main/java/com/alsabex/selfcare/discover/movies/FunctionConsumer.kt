/*
 * Passes each accepted value straight to function. Every branch on kind makes the same call, so
 * kind never changes what happens.
 */
package com.alsabex.selfcare.discover.movies

import functions.Consumer

/**
 * Forwards every accepted value to [function].
 */
class FunctionConsumer(val function: Function1<Any?, Unit>, val kind: Int) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 -> {
                function.invoke(t)
            }
            else -> function.invoke(t)
        }
    }
}
