package io.reactivex.internal.operators.maybe

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** [source] with [onSubscribe], [onSuccess] and [onError] called as the matching signals pass. */
fun <T> k_2(
    source: MaybeSource<T>,
    onSubscribe: Consumer<in Disposable>,
    onSuccess: Consumer<in T>,
    onError: Consumer<in Throwable>,
): Maybe<T> = MaybePeek(source, onSubscribe, onSuccess, onError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
