/*
 * Adapts a Kotlin lambda to ValueConsumer, and accept simply invokes it.
 */
package com.alsabex.selfcare.ui.fragment

import functions.ValueConsumer

class FunctionConsumer<T>(val function: (T) -> Unit) : ValueConsumer<T> {
    override fun accept(it: T) = function(it)
}
