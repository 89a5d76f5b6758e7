package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import xz.o_2
import xz.u_2

class SphereTopupRetryTransformer(private var viewModel: SphereTopupViewModel) : u_2<Any, Any> {
    override fun a(upstream: o_2<Any>): o_2<Any> {
        val retryRequest = SphereTopupRetryRequest(viewModel)
        // retryWhen sits after flatMap, so each retry resubscribes upstream and reruns the top-up
        // request too.
        return upstream
            .flatMap(retryRequest)
            .retryWhen(SphereTopupRetryPredicate.instance)
            // network work on the IO scheduler, results delivered on the main thread
            .subscribeOn(r00.a_2.c)
            .observeOn(yz.a_2.a())
    }
}
