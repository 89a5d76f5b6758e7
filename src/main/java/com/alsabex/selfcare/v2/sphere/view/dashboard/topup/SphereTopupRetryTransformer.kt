package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import io.reactivex.Observable as o_2
import io.reactivex.ObservableTransformer as u_2

class SphereTopupRetryTransformer(private var viewModel: SphereTopupViewModel) : u_2<Any, Any> {
    override fun apply(upstream: o_2<Any>): o_2<Any> {
        val retryRequest = SphereTopupRetryRequest(viewModel)
        // retryWhen sits after flatMap, so each retry resubscribes upstream and reruns the top-up
        // request too.
        return upstream
            .flatMap(retryRequest)
            .retryWhen(SphereTopupRetryPredicate.instance)
            // network work on the IO scheduler, results delivered on the main thread
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
