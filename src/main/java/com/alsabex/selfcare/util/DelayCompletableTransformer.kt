package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DelayCompletableTransformer(val delayMillis: Long) : CompletableTransformer {

  /**
   * Subscribes upstream on the io scheduler and delivers on the main thread, then applies
   * CompletableNoRetry403Transformer with delayMillis.
   */
  override fun apply(upstream: Completable): CompletableSource {
    return upstream
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(CompletableNoRetry403Transformer(delayMillis))
  }
}
