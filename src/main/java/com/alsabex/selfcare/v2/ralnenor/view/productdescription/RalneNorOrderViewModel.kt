/*
 * Runs a two-step order flow. While status is prehook, onRefreshData fetches the shop slot
 * selection for the user's service instance. It folds the address into a single line and caches
 * the slots, plan id and address. Once status is ordering, onRefreshData builds an OrderRequest
 * from those cached fields plus selectedSlot and places the order. Both status and selectedSlot
 * are set from outside. Results reach observers of getData as PreHookReady or OrderSubmitted, and
 * failures go to onError. Each subscription is kept in disposables so that onCleared can drop it.
 */
package com.alsabex.selfcare.v2.ralnenor.view.productdescription

import androidx.lifecycle.MutableLiveData

import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

import app.order.model.OrderRequest
import app.order.model.ShopSlotSelection

import app.prefs.UserPreferences

import repository.SecondarySimRepository

import session.UserSession

class RalneNorOrderViewModel(
    private val repository: SecondarySimRepository,
    private val userPreferences: UserPreferences,
    private val session: UserSession
) : BaseViewModel<RalneNorOrderViewModel.RalneNorOrderUiEvents>() {

    enum class ActionStatus {
        prehook,
        ordering
    }

    sealed class RalneNorOrderUiEvents {
        class PreHookReady(val preHook: ShopSlotSelection) : RalneNorOrderUiEvents()

        object OrderSubmitted : RalneNorOrderUiEvents()
    }

    private val events = MutableLiveData<RalneNorOrderUiEvents>()

    var status: ActionStatus = ActionStatus.prehook

    var deliverySlots: List<DeliverySlot> = emptyList()
    var selectedSlot: DeliverySlot? = null
    var selectedPlanId: String? = null
    var selectedAddress: Address? = null

    init {
        loaded.value = false
    }

    override fun getData(): MutableLiveData<RalneNorOrderUiEvents> {
        return events
    }

    override fun onCleared() {
        disposables.clear()
    }

    // Loads the pre-order data or places the order, depending on the current status
    override fun onRefreshData() {
        when (status) {
            ActionStatus.prehook -> {
                disposables.add(
                    repository.getShopSlotSelection(userPreferences.serviceInstanceNumber)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.user?.address?.addressLine1 == null) {
                                it.user?.address?.addressLine1 = it.user?.address?.addressLine2
                            }
                            it.user?.address?.clearAddressLine2()
                            // The cached plan, slots and address are what the ordering branch
                            // sends later, so ordering before this callback has run submits nulls.
                            deliverySlots = it.deliverySlots.orEmpty()
                            selectedPlanId = it.selectedPlanId
                            selectedAddress = it.user?.address

                            setData(RalneNorOrderUiEvents.PreHookReady(it))
                        }, this::onError)
                )
            }
            ActionStatus.ordering -> {
                // Nothing is checked before submitting: a missing slot, plan or address goes into
                // the request as null fields.
                val orderData = OrderRequest.OrderData(
                    selectedPlanId,
                    userPreferences.serviceInstanceNumber,
                    OrderRequest.DeliverySlotInfo(
                        selectedSlot?.id,
                        selectedSlot?.cost,
                        selectedSlot?.deliveryDate,
                        selectedSlot?.courierSlotName,
                        selectedSlot?.dateTime
                    ),
                    selectedAddress
                )
                disposables.add(
                    repository.placeOrder(OrderRequest(orderData), session.userId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            setData(RalneNorOrderUiEvents.OrderSubmitted)
                        }, this::onError)
                )
            }
        }
    }
}
