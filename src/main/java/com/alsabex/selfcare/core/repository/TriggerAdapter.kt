package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer

/**
 * Wraps a function as a consumer; kind names the call site and every kind hands each value to
 * handler.
 */
class TriggerAdapter<T>(@JvmField val handler: (T) -> Unit, @JvmField val kind: Int) : Consumer<T> {
    override fun accept(t: T) {
        handler(t)
    }
}
