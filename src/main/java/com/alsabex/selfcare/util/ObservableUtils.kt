/*
 * Subscribes Rx sources with work on the io scheduler and callbacks on the main thread, adding a
 * retry policy chosen by the entry point. retryExceptionEncountered is a retryWhen handler that
 * retries RetryException after a growing wait. subscribeSingleNoRetry403 counts its own
 * resubscriptions, and the remaining paths hand retries to transformers. The ObservableUtils
 * object mostly forwards to these extensions, so both forms take the same route.
 */
package com.alsabex.selfcare.util

import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import retrofit2.HttpException

fun Observable<Throwable>.retryExceptionEncountered(): Observable<Serializable> {
    // Shared by every error passed through this handler, so RetryException retries are capped at
    // 10 in total, not 10 per error.
    val counter = AtomicLong()
    return flatMap<Serializable> { throwable: Throwable ->
        if (throwable is RetryException && counter.get() < 10) {
            // Because just emits a single item, the zip below yields one value, so each error
            // schedules exactly one timer.
            val initialDelay = 5L

            // Emits 1..10 as the retry counter so the current count can be tracked
            val o = Observable.just(throwable).zipWith(
                Observable.rangeLong(
                    1,
                    10
                ), RetryIndexBiFunction()
            )
                // Each retry waits 5 seconds longer than the previous one
                .flatMap(Function { retryCounter: Long ->
                    val delay =
                        counter.get() * initialDelay
                    // The logged delay is the count before the increment, so the first retry logs
                    // 0s while it waits 5 s.
                    timber.log.Timber.w("Current delay: " + delay + "s; " +
                            "retry count: " + retryCounter)
                    // The wait is the count after incrementing times 5 s: the first RetryException
                    // waits 5 s, the second 10 s and the tenth 50 s. An eleventh finds the count
                    // at 10 and fails.
                    Observable.timer(
                        counter.incrementAndGet() * initialDelay,
                        TimeUnit.SECONDS
                    )
                })
            // o emits once, after the timer fires, and that emission tells retryWhen to
            // resubscribe.
            o
        } else {
            // Any other error, or a RetryException after 10 retries, is logged and re-raised,
            // which ends retryWhen and reaches the subscriber.
            timber.log.Timber.e(throwable)
            Observable.error(throwable)
        }
    }
}


/**
 * Each call builds a new DelaySingleTransformer with 3, as the object's defaultRetryPolicy does.
 */
fun <T> defaultRetryPolicy(): DelaySingleTransformer<T> {
    return DelaySingleTransformer(3)
}

fun <T> Observable<T>.subscribeWithRetry(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    tokenExpireTime: Long
): Disposable {
    // observeOn comes before compose, so the transformer's operators sit downstream of the
    // main-thread switch, while subscribeOn still moves the subscription to io.
    return observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ObservableNoRetry403Transformer<T>(tokenExpireTime))
        .subscribe(
            { onNext.invoke(it) },
            { onError.invoke(it) }
        )
}

fun <T> Single<T>.subscribeSingleNoRetry403(
    onSuccessAction: (T) -> Unit,
    onError: (Throwable) -> Unit,
    tokenExpireTime: Long = 3
): Disposable {
    // Schedulers are applied before retryWhen, so each resubscription subscribes on io again.
    val s = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    return s.retryWhen {
        // A fresh counter for each subscription, since retryWhen calls this handler once per
        // subscriber.
        val attempts = AtomicLong()
        // A 403 or a tokenExpireTime of 0 fails at once without counting; otherwise attempts
        // counts this error. With the default 3, errors one to three resubscribe and the fourth
        // (attempts 4 > 3) reaches onError, so the call runs at most four times.
        it.flatMap<Any> { throwable ->
            if ((throwable is HttpException && throwable.code() == 403) || tokenExpireTime == 0L ||
                attempts.incrementAndGet() > tokenExpireTime) {
                Flowable.error<Any>(throwable)
            } else {
                // tokenExpireTime is positive in this branch, so rangeLong is not empty and the
                // zip emits once, giving one resubscription per error.
                Flowable.just(throwable).zipWith(
                    Flowable.rangeLong(0, tokenExpireTime),
                    BiFunction { _: Throwable, _: Long -> Unit }
                )
            }
        }
    }
        .subscribe(
            { onSuccessAction.invoke(it) },
            { onError.invoke(it) }
        )
}

/**
 * Call-site form of the helpers above, taking the source as the first argument. Requests run on
 * the io scheduler and their results and errors reach the callbacks on the main thread.
 */
object ObservableUtils {

    // A 403 is never retried; other errors are retried up to tokenExpireTime times.
    fun <T> subscribe(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = subscribeWithRetry(single, onSuccess, onError, tokenExpireTime)

    /**
     * Observable overload: each item goes to onNext, and errors get the handling of the
     * subscribeWithRetry extension.
     */
    fun <T> subscribe(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = observable.subscribeWithRetry(onNext, onError, tokenExpireTime)

    // Subscribes on io and delivers on the main thread
    fun <T> singleSchedulers(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> defaultRetryPolicy(): DelaySingleTransformer<T> = DelaySingleTransformer(3)

    /**
     * Each call makes its own counter, so the 10-retry cap applies per handler, not across
     * callers.
     */
    fun retryExceptionEncountered(errors: Observable<Throwable>): Observable<Serializable> =
        errors.retryExceptionEncountered()

    /**
     * Same extension as retryExceptionEncountered, with identical behaviour.
     */
    fun nativeRetryExceptionEncountered(errors: Observable<Throwable>): Observable<Serializable> =
        errors.retryExceptionEncountered()

    fun <T> subscribeWithRetry(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = observable.subscribeWithRetry(onNext, onError, tokenExpireTime)

    /**
     * Unlike the Observable path, singleSchedulers sets subscribeOn before observeOn;
     * SingleNoRetry403Transformer is then composed with tokenExpireTime.
     */
    fun <T> subscribeWithRetry(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = single.compose(singleSchedulers())
        .compose(SingleNoRetry403Transformer(tokenExpireTime))
        .subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })

    /**
     * Takes the same route as subscribeWithRetry for a Single.
     */
    fun <T> subscribeWithDefaultRetryMechanism403(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = subscribeWithRetry(single, onSuccess, onError, tokenExpireTime)

    fun <T> subscribeSingleNoRetry403(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        tokenExpireTime: Long
    ): Disposable = single.subscribeSingleNoRetry403(onSuccess, onError, tokenExpireTime)

    /**
     * Uses the extension's default tokenExpireTime of 3: up to three resubscriptions, and none on
     * a 403.
     */
    fun <T> subscribeSingleNoRetry403Default(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = single.subscribeSingleNoRetry403(onSuccess, onError)

    // Runs the call once, with no retry.
    fun <T> subscribeCall(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        single.compose(singleSchedulers()).subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })
}
