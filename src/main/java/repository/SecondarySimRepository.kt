package repository

import app.order.ServiceInstanceRequest
import app.order.model.OrderRequest
import app.ralnenor.RalneNorApi
import schedulers.IoSchedulers

/**
 * Secondary SIM calls over [RalneNorApi]: the home page, the pre-order data, the order and the
 * label of a SIM.
 */
class SecondarySimRepository(private val api: RalneNorApi) {

    fun getQuilt() = api.getHomePage()

    fun getShopSlotSelection(serviceInstanceNumber: String) =
        api.preHookOrderData(ServiceInstanceRequest(serviceInstanceNumber))
            .subscribeOn(IoSchedulers.io())

    fun placeOrder(request: OrderRequest, userId: String) =
        api.createOrder(request, userId).subscribeOn(IoSchedulers.io())

    fun getLabelPage(simId: String?) = api.getLabelPage(simId).subscribeOn(IoSchedulers.io())

    fun saveLabel(userId: String, msisdn: String?, name: String?, label: String?) =
        api.saveLabel(mapOf("msisdn" to msisdn, "name" to name, "label" to label), userId)
            .subscribeOn(IoSchedulers.io())
}
