package app.dispatch

import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Answers every change signal with the same query, so each change re-runs [maybe].
 */
class RequeryOnChange<T>(private val maybe: MaybeSource<T>) : Function<Any, MaybeSource<T>> {
    override fun apply(signal: Any): MaybeSource<T> = maybe
}
