/*
 * Wraps one UnaryFunction as both callback interfaces: onSuccess drops the delegate's result,
 * while test casts it to Boolean.
 */
package com.alsabex.instrumentation.clevertap

import callbacks.SecurityStore
import predicates.CursorMapper
import functions.UnaryFunction

class CallbackAdapter(val delegate: UnaryFunction<Any?, Any?>): SecurityStore, CursorMapper {

    override fun onSuccess(s: Any?) {
        delegate.invoke(s)
    }

    override fun test(t: Any?): Boolean {
        // A null or non-Boolean result throws here rather than counting as false.
        return delegate.invoke(t) as Boolean
    }
}
