/*
 * Saves an order by updating an existing one when an order ID is given and placing a new one
 * otherwise. The confirmation passes through the shared IoMainRetryTransformer and is then wrapped
 * in SphereOrderResultAction.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.datastore.preferences.protobuf.l_2
import app.sphere.model.SphereApi
import app.sphere2.SphereOrderConfirmation
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable

class SphereOrderDataSource(
    private val sphereService: SphereApi
) : l_2() {

    fun save(action: SphereOrderAction.SphereOrderRequest): Observable<Any> {

        // Both branches dereference order with !!, so a request with a null order throws
        // NullPointerException before any API call is made.
        val response = action.orderId?.let {
            sphereService.updateOrder(orderId = it, sphereOrder = action.order!!)
        } ?: sphereService.placeOrder(sphereOrder = action.order!!)

        return response.compose(IoMainRetryTransformer(0L))
            .map { SphereOrderAction.SphereOrderResultAction(it) }
    }

    sealed class SphereOrderAction {
        class SphereOrderResultAction(val result: SphereOrderConfirmation)
            : SphereOrderAction()

        class SphereOrderRequest(val orderId : String?, val order: SphereOrder?)
            : SphereOrderAction()
    }
}
