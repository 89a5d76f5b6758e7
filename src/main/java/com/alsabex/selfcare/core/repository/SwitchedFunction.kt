/*
 * Maps a value through an RxJava Function whose behaviour depends on kind. For kinds 0 to 6,
 * argument must be a Function1, and apply returns its result for t. For any other kind, argument
 * must be an EmitterCallback and t a Throwable; the error goes to the callback and
 * MaybeEmpty.INSTANCE is returned in place of a mapped value. argument is typed Any? so one class
 * can carry either shape, and a mismatched kind and argument fails with ClassCastException inside
 * apply.
 */
package com.alsabex.selfcare.core.repository

import callbacks.EmitterCallback
import io.reactivex.functions.Function

class SwitchedFunction<T : Any, R : Any>(
    val kind: Int,
    val argument: Any?
) : Function<T, R> {

    override fun apply(t: T): R {
        when (this.kind) {
            0 -> {
                // Generic types are erased, so a Function1 with the wrong parameter types fails
                // only when invoked, not at this cast.
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            1 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            2 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            3 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            4 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            5 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            6 -> {
                val function = argument as Function1<T, R>
                return function.invoke(t)
            }
            else -> {
                // Hands the error to the callback, wrapping non-exception throwables.
                val emitter = argument as EmitterCallback
                // A t that is not a Throwable fails this cast with ClassCastException before the
                // callback is reached.
                val throwable = t as Throwable
                if (throwable is Exception) {
                    emitter.onError(throwable)
                } else {
                    // Example: an OutOfMemoryError arrives at onError as a RuntimeException whose
                    // cause is that error, so the callback only ever receives Exceptions.
                    emitter.onError(RuntimeException((throwable as? Throwable)))
                }
                // Returns the field io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE cast to R; t itself
                // is never mapped.
                return io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE as R
            }
        }
    }
}
