/*
 * Runs two BillingServiceHolder service calls, claimCalvafen with a claim and fetchScreenData with
 * a token, through the same RxJava pipeline. Each request subscribes on the IO scheduler and
 * delivers on the Android main thread, with the shared default retry policy composed on top.
 * Results and errors reach the caller's lambdas through a ConsumerSingleObserver.
 */
package com.alsabex.selfcare.network.canceltermination

import com.alsabex.selfcare.core.repository.BillingServiceHolder
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import app.calvafen.CalvafenClaim
import calvafen.ChurnInfo

class TerminationApis(private val repository: BillingServiceHolder) {

  /**
   * Cancel a termination with the given [claim].
   * Returns the observer, which can be disposed to unsubscribe.
   */
  fun cancelTerminate(claim: CalvafenClaim, callback: (Boolean, ChurnInfo?) -> Unit,
                      onError: (Throwable) -> Unit): ConsumerSingleObserver<ChurnInfo> {
    val subscribed = repository.service
        .claimCalvafen(claim)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    // observeOn comes before compose, so a retry resubscribes the whole chain, both the IO call
    // and the main-thread delivery.
    val single = SingleObserveOn(subscribed, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(ObservableUtils.defaultRetryPolicy())
    // On success, callback always receives true along with the response; failures go only to
    // onError and never to callback.
    val observer = ConsumerSingleObserver<ChurnInfo>(
        { response -> callback(true, response) },
        { error -> onError(error) })
    single.subscribe(observer)
    return observer
  }

  /**
   * Retrieve the screen data for the given [screenToken] from the server.
   * Returns the observer, which can be disposed to unsubscribe.
   */
  fun fetchScreenData(screenToken: String?, onSuccess: (DismissScreenDetail) -> Unit,
                      onError: (Throwable) -> Unit): ConsumerSingleObserver<DismissScreenDetail> {
    // A null screenToken is passed to the service unchanged.
    val subscribed = repository.service
        .fetchScreenData(screenToken)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    val single = SingleObserveOn(subscribed, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(ObservableUtils.defaultRetryPolicy())
    val observer = ConsumerSingleObserver<DismissScreenDetail>(
        { detail -> onSuccess(detail) },
        { error -> onError(error) })
    single.subscribe(observer)
    return observer
  }
}
