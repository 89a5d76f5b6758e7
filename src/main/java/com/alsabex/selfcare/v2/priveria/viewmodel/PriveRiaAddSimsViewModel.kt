/*
 * Places an order for extra SIMs and loads the data that order needs: an eligibility check, the
 * current count of child SIMs, product variants and delivery pre-fill data. Each Event goes
 * through handleEvent and starts one repository call. Each call is observed on the Android main
 * thread, posts a Result or an error, and is added to disposables so that onCleared can cancel it.
 * PlaceOrder sends nothing of its own. It reads the mutable order fields at the bottom of the
 * class, so the screen must set planName, selectedSlot, deliveryAddress and quantity before it
 * sends that event.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.order.DeliveryDetail
import app.order.EligibilityCheckRequest
import app.order.NewOrderRequest
import app.order.NewOrderResponse
import app.order.Order
import app.order.PlanSummaryData
import app.order.ProductDetailsResponse
import app.order.ServiceInstanceRequest
import app.order.model.ShopSlotSelection
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import priveria.PriveRiaApi

/**
 * The repository makes every network call, and userPreferences supplies the service instance
 * number that the eligibility, delivery and order requests send as the parent SIN.
 */
class PriveRiaAddSimsViewModel(
    private val repository: PriveRiaApi,
    private val userPreferences: UserPreferences,
    val tracker: SecurePreferences
) : BaseActionViewModel() {

    /**
     * These are the inputs that handleEvent accepts; each case maps to exactly one request method
     * below.
     */
    sealed class Event {
        object LoadExistingChildCount : Event()
        object LoadDeliveryDetails : Event()
        class CheckEligibility(val planCode: String) : Event()
        object PlaceOrder : Event()
        class LoadProductDetails(val parentSin: String, val childSin: String) : Event()
    }

    /**
     * These are the payloads a successful call hands to observers; the delivery call passes its
     * result to the DeliveryDetailsLoaded helper rather than posting it here itself.
     */
    sealed class Result {
        class ExistingChildLoaded(val childResponse: ExistingChildResponse) : Result()
        class PreHookLoaded(val preHook: ShopSlotSelection) : Result()
        class EligibilityLoaded(val eligibilityData: EligibilityDataResponse) : Result()
        class OrderPlaced(val newOrderResponse: NewOrderResponse) : Result()
        class ProductDetailsLoaded(val productDetailsResponse: ProductDetailsResponse) : Result()
    }

    override fun handleEvent(event: Any) {
        // The argument is cast to Event, so passing any other type throws ClassCastException.
        when (val action = event as Event) {
            is Event.PlaceOrder -> {
                // The mutable properties are copied into locals so the null checks below
                // smart-cast and stay valid for the whole block.
                val planCode = planName
                val slot = selectedSlot
                // If the plan or slot is missing, the event is dropped without posting any error.
                if (planCode != null && slot != null) {
                    // Null text fields on the slot become empty strings, so a slot with no
                    // deliveryDate sends date = "". The slotId and cost are passed through
                    // unchanged.
                    val deliverySlot = app.order.DeliverySlot(
                        slotId = slot.id,
                        date = slot.deliveryDate ?: "",
                        courierSlotName = slot.courierSlotName ?: "",
                        cost = slot.cost,
                        dateTime = slot.dateTime ?: ""
                    )

                    // Nothing is ordered until a delivery address is chosen
                    deliveryAddress?.let { address ->
                        val deliveryDetails = DeliveryDetail(
                            zipcode = address.zipcode ?: "",
                            country = address.country ?: "",
                            unit = address.unit ?: "",
                            block = address.block ?: "",
                            addressLine_1 = address.addressLine1 ?: "",
                            addressLine_2 = address.addressLine2 ?: ""
                        )

                        // Each null address field was already turned into "", so the order request
                        // never carries a null address part.
                        placeNewOrder(planCode, deliverySlot, deliveryDetails)
                    }
                }
            }

            is Event.CheckEligibility -> checkEligibilityStatus(action.planCode)
            is Event.LoadExistingChildCount -> getExistingChildSimCount()
            is Event.LoadProductDetails -> getProductDetails(
                parentSIN = action.parentSin,
                childSIN = action.childSin
            )

            is Event.LoadDeliveryDetails -> getDeliveryDetails()
        }
    }

    /**
     * This is public, so it can also be called directly and not only through CheckEligibility; the
     * result arrives as EligibilityLoaded.
     */
    fun checkEligibilityStatus(plan: String) {
        val parentSin = userPreferences.serviceInstanceNumber
        val request = EligibilityCheckRequest(serviceInstanceNumber = parentSin, plan = plan)

        // Observing on the main thread lets postSuccess and postError run on the UI thread.
        val req = repository.checkEligibility(request)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { response -> postSuccess(Result.EligibilityLoaded(response)) },
                { error -> postError(error) }
            )
        // Keeping the subscription here lets onCleared dispose of it if the view model goes away
        // mid-request.
        disposables.add(req)
    }

    private fun getExistingChildSimCount() {
        val req = repository.getCurrentFamilyUsage()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { response -> postSuccess(Result.ExistingChildLoaded(response)) },
                { error -> postError(error) }
            )
        disposables.add(req)
    }

    fun getProductDetails(
        parentSIN: String,
        childSIN: String
    ) {
        // The parent and child SINs from LoadProductDetails are sent as the skuParent and skuChild
        // arguments.
        val req = repository.getProductVariants(
            skuParent = parentSIN,
            skuChild = childSIN
        )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { response -> postSuccess(Result.ProductDetailsLoaded(response)) },
                { error -> postError(error) }
            )
        disposables.add(req)
    }

    /**
     * The response is force-unwrapped and handed to DeliveryDetailsLoaded, and failures go to
     * DeliveryDetailsError; both are built around this view model.
     */
    private fun getDeliveryDetails() {
        val parentSin = userPreferences.serviceInstanceNumber
        val req = repository.preHookOrderData(
            requestPriveRia = ServiceInstanceRequest(
                serviceInstanceNumber = parentSin
            )
        )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ preHook -> DeliveryDetailsLoaded(this).invoke(preHook!!) }, DeliveryDetailsError(this)::invoke)
        disposables.add(req)
    }

    private fun placeNewOrder(
        offeringCode: String,
        deliverySlot: app.order.DeliverySlot,
        deliveryDetails: DeliveryDetail
    ) {
        val parentSin = userPreferences.serviceInstanceNumber
        // The current quantity is sent as numberOfSims, so an order placed without setting
        // quantity asks for 0 SIMs.
        val request = NewOrderRequest(
            Order(
                selectedPlanId = offeringCode,
                serviceInstanceNumber = parentSin,
                numberOfSims = quantity,
                deliverySlot = deliverySlot,
                deliverDetail = deliveryDetails
            )
        )

        val req = repository.createOrder(request)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { response -> postSuccess(Result.OrderPlaced(response)) },
                { error -> postError(error) }
            )
        disposables.add(req)
    }

    /**
     * Clearing disposables cancels every request still in flight.
     */
    override fun onCleared() {
        disposables.clear()
    }

    //Order section
    var selectedSlot: DeliverySlot? = null
    /**
     * This is read only when the order is built, as numberOfSims.
     */
    var quantity: Int = 0
    /**
     * Each null field of this address becomes "" when it is mapped into DeliveryDetail.
     */
    var deliveryAddress: Address? = null
    /**
     * This is sent as selectedPlanId, and PlaceOrder does nothing while it is null.
     */
    var planName: String? = null
    val formState = PlanSummaryData(null)
    var deliverySlots: List<DeliverySlot> = emptyList()
}
