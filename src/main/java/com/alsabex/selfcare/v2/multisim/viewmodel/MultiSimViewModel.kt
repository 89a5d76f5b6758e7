/*
 * Runs a multi-SIM ordering flow. The screen sends Intent2 values to handleEvent, which calls
 * RalneNorApi or the quilt delegate and reports each result through postSuccess with a ViewState,
 * or through postError. FetchDeliveryDetails fills deliverySlots, msisdn and deliveryAddress. The
 * caller sets selectedDeliverySlot and quantity. PlaceNewOrder then reads all of these, so the
 * delivery details must load and a slot must be chosen first; otherwise no order request is made.
 * The QuiltDelegate members are passed straight to the injected delegate.
 */
package com.alsabex.selfcare.v2.multisim.viewmodel

import androidx.lifecycle.MutableLiveData

import app.base.viewmodel.BaseActionViewModel
import app.order.model.ShopSlotSelection
import app.prefs.SecurePreferences
import app.shopback.SanitizedQuiltResponse
import app.ralnenor.RalneNorApi
import session.UserSession
import app.sim.MMSDeliveryDetail
import app.sim.MMSDeliverySlot
import app.sim.MMSNewOrderRequest
import app.sim.MMSNewOrderResponse
import app.sim.MMSOrder
import app.sim.MMSPlanSummaryData
import app.sim.SimPlanPage

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate.State2
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

import io.reactivex.Observable

/**
 * Implements QuiltDelegate by forwarding every one of its members to quiltViewModel, so this view
 * model can be used wherever a QuiltDelegate is expected while also handling the multi-SIM
 * intents.
 */
class MultiSimViewModel (
    private val quiltViewModel: QuiltDelegate,
    private val repository: RalneNorApi,
    val apiService: SecurePreferences,
    private val userSession: UserSession
): BaseActionViewModel(), QuiltDelegate {
    /**
     * Only ever posted true, after eligibility loads for a CheckEligibility intent whose multiSim
     * flag is set; nothing in this class posts false.
     */
    val multiSimEnabled = MutableLiveData<Boolean>()
    /**
     * Replaced on each successful FetchDeliveryDetails and becomes an empty list when the response
     * has no slots.
     */
    var deliverySlots: List<DeliverySlot> = emptyList()
    /**
     * Filled from preHook.selectedPlanId and passed as the first argument of MMSOrder, so
     * PlaceNewOrder does nothing while it is null.
     */
    var msisdn: String? = null
    var deliveryAddress: Address? = null
    /**
     * Not set anywhere in this class; the caller must assign one of deliverySlots before sending
     * PlaceNewOrder, and updateWithDefaults resets it to null.
     */
    var selectedDeliverySlot: DeliverySlot? = null
    /**
     * Sent as numberOfSims in the order.
     */
    var quantity = 1
    /**
     * Holds the repository subscriptions so onCleared can dispose of them all at once.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    val stateHolder = MMSPlanSummaryData(null)
    var pending = false
    var sinFilter = ""

    /**
     * Puts the order inputs back to their defaults: one SIM and no delivery slot chosen.
     */
    fun updateWithDefaults() {
        quantity = 1
        selectedDeliverySlot = null
    }

    /**
     * Passes all four arguments through to the delegate unchanged and returns its stream.
     */
    override fun getApiData(
        apiPath: String,
        requestFresh: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<State2> {
        return quiltViewModel.getApiData(apiPath, requestFresh, headersMap, paramsMap)
    }

    override fun getApiDataSimple(apiPath: String, skipCache: Boolean): Observable<State2> {
        return quiltViewModel.getApiDataSimple(apiPath, skipCache)
    }

    override fun getApiDataWithHeaders(
        apiPath: String,
        headersMap: Map<String, String>,
        forceRefresh: Boolean
    ): Observable<State2> {
        return quiltViewModel.getApiDataWithHeaders(apiPath, headersMap, forceRefresh)
    }

    override fun emitAction(action: Action?) {
        quiltViewModel.emitAction(action)
    }

    /**
     * Read from the delegate on every access, not cached.
     */
    override val dataStore: AnalyticsPreferenceStore
        get() = quiltViewModel.dataStore

    override fun emitStatusCode(statusCode: Int) {
        quiltViewModel.emitStatusCode(statusCode)
    }

    /**
     * Returns the delegate's stream, so status codes emitted through emitStatusCode above reach
     * the same subscribers.
     */
    override val statusCodes: Observable<Int>
        get() = quiltViewModel.statusCodes

    override val actions: Observable<Action>
        get() = quiltViewModel.actions

    override fun handleEvent(intent: Any) {
        // A null intent fails every is check and falls into the empty else branch, so it is
        // ignored.
        val intent = intent as Intent2?
        when (intent) {
            is Intent2.CheckEligibility -> {
                // Keeps the subscription in the composite so it is released in onCleared
                compositeDisposable.add(repository.getMultiSimEligibilityData()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                                { details ->
                                    postSuccess(ViewState.EligibilityLoaded(details))
                                    // Checked only after the eligibility state has been posted, so
                                    // observers get the payload before the flag.
                                    if (intent.multiSim) {
                                        multiSimEnabled.postValue(true)
                                    }
                                }, {
                            postError(it)
                        }
                        ))
            }
            is Intent2.FetchDeliveryDetails -> {
                // Loads the pre-filled order data; its success handler updates the three stored
                // fields before it posts the loaded state.
                compositeDisposable.add(repository.preHookOrderData()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                                { preHook ->
                                    // Fall back to the second address line when the first one is missing
                                    preHook?.user?.address?.let {
                                        if (it.addressLine1 == null) {
                                            it.addressLine1 = it.addressLine2
                                        }
                                    }
                                    preHook?.user?.address?.clearAddressLine2()
                                    // The stored fields are set before DeliveryDetailsLoaded is
                                    // posted, so an observer that reacts to it can already read
                                    // msisdn and deliverySlots.
                                    deliverySlots = preHook.deliverySlots ?: emptyList()
                                    msisdn = preHook.selectedPlanId
                                    deliveryAddress = preHook.user?.address
                                    postSuccess(ViewState.DeliveryDetailsLoaded(preHook))
                                }, {
                            postError(it)
                        }
                        ))
            }
            is Intent2.PlaceNewOrder -> {
                // Copies the mutable properties into locals so the null checks smart-cast and the
                // values cannot change between check and use.
                val numberSIM = msisdn
                val slot = selectedDeliverySlot
                if (numberSIM != null && slot != null) {
                    // Missing slot strings are sent as empty strings; id and cost are passed as
                    // they are.
                    val deliverySlot = MMSDeliverySlot(
                        slot_id = slot.id,
                        deliveryDate = slot.deliveryDate ?: "",
                        deliverySlot = slot.courierSlotName ?: "",
                        deliverySlotFee = slot.cost,
                        dateTime = slot.dateTime ?: ""
                    )
                    val address = deliveryAddress
                    // When no address was loaded, no request is made and no state or error is
                    // posted.
                    if (address != null) {
                        val deliveryDetail = MMSDeliveryDetail(
                            address.zipcode ?: "",
                            address.country ?: "",
                            address.unit ?: "",
                            address.block ?: "",
                            address.addressLine1 ?: ""
                        )
                        val order = MMSOrder(numberSIM, numberOfSims = quantity, deliverySlot = deliverySlot, deliverDetail = deliveryDetail)
                        // The order is sent together with the signed-in user's id from the
                        // session.
                        compositeDisposable.add(repository.createRalneNorOrder(MMSNewOrderRequest(order), userSession.userId)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                { response ->
                                    postSuccess(ViewState.NewOrderPlaced(response))
                                },
                                {
                                    postError(it)
                                }
                            )
                        )
                    }
                }
            }
            is Intent2.FetchMultiSimPage -> {
                // skipCache is true, so the dashboard is always fetched fresh. Any State2 other
                // than Ok is turned into an error whose message is that state's toString.
                disposables.add(quiltViewModel.getApiDataSimple("multi-sim-dashboard", true)
                    .subscribe(
                        { response ->
                            if (response is State2.Ok) {
                                postSuccess(ViewState.MultiSimPageLoaded(response.response))
                            } else {
                                postError(Throwable(response.toString()))
                            }
                        },
                        {
                            postError(
                                it
                            )
                        }
                    )
                )
            }
            is Intent2.FetchOrderStatusPage -> {
                // Same pattern as the dashboard fetch, with the delivery-status path and the cache
                // skipped.
                disposables.add(quiltViewModel.getApiDataSimple("multi-sim-delivery-status", true)
                    .subscribe(
                        { response ->
                            if (response is State2.Ok) {
                                postSuccess(ViewState.OrderStatusLoaded(response.response))
                            } else {
                                postError(Throwable(response.toString()))
                            }
                        },
                        {
                            postError(it)
                        }
                    )
                )
            }
            is Intent2.FetchSimDetails -> {
                // The SIM's sin goes in the x-sin header, and forceRefresh is true so cached
                // details are never returned.
                disposables.add(
                    quiltViewModel.getApiDataWithHeaders("multi-sim-account-details", mapOf("x-sin" to intent.sin), true)
                        .subscribe(
                            { response ->
                                if (response is State2.Ok) {
                                    postSuccess(ViewState.SimDetailsLoaded(response.response))
                                } else {
                                    postError(Throwable(response.toString()))
                                }
                            },
                            {
                                postError(it)
                            }
                        )
                )
            }

            else -> {}
        }
    }

    public override fun onCleared() {
        // clear() disposes of the held subscriptions and leaves the composite usable.
        compositeDisposable.clear()
        // Also clears the delegate, so work started through forwarded calls ends with this view
        // model.
        quiltViewModel.onCleared()
    }

    /**
     * Each subclass wraps one successful result and is posted through postSuccess by the matching
     * intent branch in handleEvent.
     */
    abstract class ViewState {
        class EligibilityLoaded(val multiSimEligibilityResponse: SimPlanPage): ViewState()
        class DeliveryDetailsLoaded(val preHook: ShopSlotSelection): ViewState()
        class NewOrderPlaced(newOrderResponse: MMSNewOrderResponse): ViewState()
        class MultiSimPageLoaded(val quiltResponse: SanitizedQuiltResponse): ViewState()
        class OrderStatusLoaded(val quiltResponse: SanitizedQuiltResponse): ViewState()
        class SimDetailsLoaded(val quiltResponse: SanitizedQuiltResponse): ViewState()
    }

    /**
     * Parameterless requests are singleton objects; requests that carry data (the multiSim flag,
     * the sin) are classes.
     */
    abstract class Intent2 {
        class CheckEligibility(val multiSim: Boolean): Intent2()
        object FetchDeliveryDetails: Intent2()
        object PlaceNewOrder: Intent2()
        class FetchSimDetails(val sin: String): Intent2()
        object FetchMultiSimPage: Intent2()
        object FetchOrderStatusPage: Intent2()
    }
}
