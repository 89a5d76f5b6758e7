package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer

/**
 * An Rx consumer that hands each value to [callback]. [kind] tags the call site and does not
 * change what happens.
 */
class SwitchingCallback<T>(
    val kind: Int,
    val callback: (T) -> Unit,
) : Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
