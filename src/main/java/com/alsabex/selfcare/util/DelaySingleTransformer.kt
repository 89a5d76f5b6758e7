/*
 * Moves subscription of the upstream Single onto the io scheduler and delivery onto the main
 * thread, then composes SingleNoRetry403Transformer, passing delayMillis through unchanged.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DelaySingleTransformer<T>(val delayMillis: Long) : SingleTransformer<T, T> {
  override fun apply(upstream: Single<T>): SingleSource<T> {
    return upstream
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(SingleNoRetry403Transformer(delayMillis))
  }
}
