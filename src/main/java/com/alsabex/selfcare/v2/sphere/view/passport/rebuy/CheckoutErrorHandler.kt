package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import logging.Logger2

/**
 * Clears the stored order reference and reports a failed checkout.
 */
class CheckoutErrorHandler(
    private val viewModel: SpherePassportRebuyViewModel
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val error = value as Throwable
        viewModel.orderStore.setSphereLastOrderId("")
        Logger2.logw(error.message)
        viewModel.setData(SpherePassportRebuyViewModel.ViewState.CheckoutResult(false))
    }
}
