/*
 * Submits a list of checkout requests and wraps each response in SphereCheckOutResponseAction.
 * Unlike the card data sources it needs no user session. The shared IoMainRetryTransformer is
 * applied to the API call before the mapping step. Request and response belong to one sealed
 * class, so callers can handle them as one action type.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.datastore.preferences.protobuf.l_2
import app.sphere.model.SphereApi
import app.sphere2.SphereCheckOutRequest as CheckOutRequest
import app.sphere2.SphereCheckOut
import io.reactivex.Observable

class SphereCheckOutDataSource(
    private val sphereService: SphereApi
) : l_2() {

    fun checkOut(action: SphereCheckOutAction.SphereCheckOutRequest): Observable<SphereCheckOutAction> {
        return sphereService.checkout(checkoutRequestList = action.request).compose(IoMainRetryTransformer(0L))
            .map { SphereCheckOutAction.SphereCheckOutResponseAction(it) }
    }

    sealed class SphereCheckOutAction {
        class SphereCheckOutRequest(val request: List<CheckOutRequest>)
            : SphereCheckOutAction()

        class SphereCheckOutResponseAction(val response: SphereCheckOut)
            : SphereCheckOutAction()
    }

}
