/*
 * Wraps a top-up stream so each item is mapped through a SphereTopupRetryRequest built from the
 * view model, and failures are resubscribed as SphereTopupRetryPredicate decides. Work runs on the
 * IO scheduler, and results arrive on the main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class SphereTopupRetryTransformer(private var viewModel: SphereTopupViewModel) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): Observable<Any> {
        val retryRequest = SphereTopupRetryRequest(viewModel)
        return upstream
            .flatMap(retryRequest)
            .retryWhen(SphereTopupRetryPredicate.instance)
            // network work on the IO scheduler, results delivered on the main thread
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
