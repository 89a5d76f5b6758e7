package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import app.sphere2.SphereCheckOut
import app.sphere2.SphereOrderConfirmation
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable

/**
 * Runs after the cart is checked out: shows Loading and places the order.
 */
class CheckoutRequestHandler(
    private val viewModel: SpherePassportRebuyViewModel,
    private val order: SphereOrder
) : (SphereCheckOut) -> Observable<SphereOrderConfirmation> {

    override fun invoke(checkOut: SphereCheckOut): Observable<SphereOrderConfirmation> {
        viewModel.setData(SpherePassportRebuyViewModel.ViewState.Loading)
        // Rx never emits null, so the confirmation is always present here.
        return viewModel.sphereService.placeOrder(order).map { it!! }
    }
}
