package com.alsabex.selfcare.v2.sphere.data

import androidx.compose.foundation.text.modifiers.f_2
import androidx.datastore.preferences.protobuf.l_2
import app.sphere.model.SphereApi
import app.sphere2.SphereOrderConfirmation
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable

class SphereOrderDataSource(
    private val sphereService: SphereApi
) : l_2() {

    fun save(action: SphereOrderAction.SphereOrderRequest): Observable<Any> {

        val response = action.orderId?.let {
            sphereService.updateOrder(orderId = it, sphereOrder = action.order!!)
        } ?: sphereService.placeOrder(sphereOrder = action.order!!)

        return f_2.d(0L, response)
            .map { SphereOrderAction.SphereOrderResultAction(it) }
    }

    sealed class SphereOrderAction {
        class SphereOrderResultAction(val result: SphereOrderConfirmation)
            : SphereOrderAction()

        class SphereOrderRequest(val orderId : String?, val order: SphereOrder?)
            : SphereOrderAction()
    }
}
