/*
 * Exception that needs a message and returns it through a non-null String message property.
 */
package com.alsabex.instrumentation

class InstrumentationAPIException(message: String) : Exception(message) {
    override val message: String
        get() = super.message.toString()
}
