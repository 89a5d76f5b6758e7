/*
 * Turns a stream of order status snapshots into one that emits only final results, SUCCESS or
 * FAILED, and turns any other status into a RetryException for the retryWhen helper to handle.
 * Subscription happens on the IO scheduler and results are delivered on the Android main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.schedulers.Schedulers

// passes on finished orders and retries while the order status is still pending
class PendingRetryTransformer : ObservableTransformer<SphereOrder, SphereOrder> {

    override fun apply(upstream: Observable<SphereOrder>): Observable<SphereOrder> {
        return upstream.flatMap { orderStatus ->
            when (orderStatus.status) {
                // Final statuses pass through unchanged; any other status becomes an error so that
                // it reaches retryWhen.
                SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> ObservableJust(orderStatus)
                else -> Observable.error<SphereOrder>(RetryException())
            }
        }.retryWhen { ObservableUtils.nativeRetryExceptionEncountered(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
