/*
 * Adapts a plain function to a LiveData Observer, and each value that onChanged receives is
 * forwarded unchanged to that function.
 */
package com.alsabex.selfcare.v2.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    /**
     * Exposing the wrapped function lets equals compare two adapters by the function they hold.
     */
    override fun getFunctionDelegate() = function
    override fun onChanged(t: T) = function(t)

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    /**
     * Hashes on the wrapped function, so adapters that equals treats as equal also produce the
     * same hash code.
     */
    override fun hashCode() = function.hashCode()
}
