package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import logging.Logger2

/**
 * Clears the stored order reference and reports the final order status as a checkout result;
 * FAILED reports a failed checkout.
 */
class CheckoutSuccessHandler(
    private val viewModel: SpherePassportRebuyViewModel
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val orderStatus = value as SphereOrder
        viewModel.orderStore.setSphereLastOrderId("")
        if (orderStatus.status == SphereOrder.Status.SUCCESS) {
            viewModel.setData(SpherePassportRebuyViewModel.ViewState.CheckoutResult(true))
        } else {
            Logger2.logw("Order Failed")
            viewModel.setData(SpherePassportRebuyViewModel.ViewState.CheckoutResult(false))
        }
    }
}
