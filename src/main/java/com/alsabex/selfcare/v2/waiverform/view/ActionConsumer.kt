package com.alsabex.selfcare.v2.waiverform.view

import io.reactivex.functions.Consumer

/**
 * Wraps a function as a g_2. Every kind value forwards to the same handler.
 */
class ActionConsumer(private val handler: (Any?) -> Unit, private val kind: Int) :
    Consumer<Any?> {
    /**
     * @param action The parameter passed to the operation.
     */
    override fun accept(action: Any?) {
        when (kind) {
            0 -> handler(action)
            else -> handler(action)
        }
    }

}
