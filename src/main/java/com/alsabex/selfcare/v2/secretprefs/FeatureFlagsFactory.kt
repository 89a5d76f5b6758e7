/*
 * Keeps one shared Android Context; call init before reading context, or the lateinit access
 * throws.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.Context

/**
 * Holds the context passed to [init].
 */
internal object FeatureFlagsFactory {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun <T>create(): T {
        throw NullPointerException()
    }
}
