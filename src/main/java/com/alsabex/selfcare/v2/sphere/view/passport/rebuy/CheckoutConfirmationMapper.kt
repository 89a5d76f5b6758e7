package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import app.sphere2.SphereOrderConfirmation
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable

/**
 * Keeps the order reference while no sphere token is stored, then polls the order status until it
 * is SUCCESS or FAILED.
 */
class CheckoutConfirmationMapper(
    private val viewModel: SpherePassportRebuyViewModel
) : (SphereOrderConfirmation) -> Observable<SphereOrder> {

    override fun invoke(confirmation: SphereOrderConfirmation): Observable<SphereOrder> {
        if (viewModel.orderStore.getSphereToken().isNullOrEmpty()) {
            viewModel.orderStore.setSphereLastOrderId(confirmation.orderReference.orEmpty())
        }
        return viewModel.sphereService.getOrderStatus(confirmation.orderReference)
            .compose(PendingRetryTransformer())
    }
}
