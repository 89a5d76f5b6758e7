/*
 * Drives the card order form: it loads checkout, prehook and country data, exposes form values
 * through LiveData, decides when submitting is allowed, and then submits an order and polls its
 * status until it finishes. `actionStatus` selects what `onRefreshData` does, so the caller sets
 * it to `ordering` before refreshing to submit. `SphereStore` keeps the last order reference
 * between runs, so a later refresh can go straight to polling. Success and error handling both
 * clear that reference, and every outcome is published as a `ViewState` through `setData`.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2.OrderType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import session.UserSession
import app.sphere2.SphereCheckOut
import app.sphere2.SphereCheckOutRequest
import app.sphere.SphereStore

/**
 * Depends on five collaborators. `SphereOrderDataSource` saves orders, `SphereCheckOutDataSource`
 * runs checkout, `SphereApi` provides prehook data, countries and order status, `UserSession`
 * supplies the mobile country code, and `SphereStore` holds the last order reference.
 */
class SphereCardOrderViewModelV2(
        private val orderDataSource: SphereOrderDataSource,
        private val cardRepository: SphereCheckOutDataSource,
        private val orderRepository: SphereApi,
        private val userSession: UserSession,
        private val sessionStore: SphereStore
) : BaseViewModel<SphereCardOrderViewModelV2.ViewState>() {

    // Step of the card order flow: prepare checkout, submit the order, poll its status
    enum class ActionStatus { prehook, ordering, polling }

    var gender: User.Gender? = null
    var currency: Currency? = null
    var orderRefId: String? = null
    var subscriptionId: String? = null
    var cardOrderId: String? = null
    var orderType: OrderType? = null
    /**
     * Removes every character except ASCII letters and spaces from the prefilled name, so "Jo-Ann
     * 3rd" becomes "JoAnn rd".
     */
    private val nonAlphaRegex = Regex("[^a-zA-Z ]")

    /**
     * Holds the prehook and ordering subscriptions, and `onCleared` disposes of it.
     */
    val disposables10 = CompositeDisposable()
    val userLiveData = MutableLiveData<User>()
    var shippingAddress: Address? = null
    val deliverySlotsLiveData = MutableLiveData<List<DeliverySlot>>()
    var deliverySlot: DeliverySlot? = null
    val nameLiveData = MutableLiveData<String>("")
    val useSameAddressLiveData = MutableLiveData<Boolean>(false)
    var secondaryAddress: Address? = null
    val showErrorLiveData = MutableLiveData<Boolean>(false)
    val addressNoteLiveData = MutableLiveData<String>("")
    val nationalityLiveData = MutableLiveData<ShopCountry>()
    val countriesLiveData = MutableLiveData<List<ShopCountry>>()
    val deliveryReasonsLiveData = MutableLiveData<List<DeliveryReason>>()
    val selectedReasonLiveData = MutableLiveData<DeliveryReason>()
    val showVerificationWarningLiveData = MutableLiveData<Boolean>(false)
    val pendingFlagLiveData = MutableLiveData(false)
    val residentialFlagLiveData = MutableLiveData(false)
    /**
     * Set to true during prehook loading when the feature flag is on and the identity type is
     * supported; nothing here sets it back to false.
     */
    val residentialAddressLiveData = MutableLiveData(false)
    val submitEnabledLiveData = MutableLiveData(false)
    val stateLiveData = MutableLiveData<ViewState>()
    override fun getData(): MutableLiveData<ViewState> = stateLiveData
    /**
     * Starts at `prehook`. `onRefreshData` switches it to `polling` by itself only when a cached
     * order reference is found; `ordering` has to be set from outside.
     */
    var actionStatus: ActionStatus = ActionStatus.prehook
    /**
     * Kept as a field so this exact function instance is the one registered with `observeForever`.
     */
    val nationalityObserver: (ShopCountry) -> Unit = {
        updateSubmitEnabled()
    }

    /**
     * `useSameAddressLiveData` already holds `false`, so its observer runs once during init. At
     * that point `shippingAddress` is null, so the check short-circuits to false before it reaches
     * the `orderType` check.
     */
    init {
        loaded.value = false
        stateLiveData.value = ViewState.Initial
        nationalityLiveData.observeForever(nationalityObserver)
        useSameAddressLiveData.observeForever { updateSubmitEnabled() }
    }

    private fun onSuccess(order: SphereOrder) {
        // Clears the cached reference first, so that the next refresh does not resume polling a
        // finished order.
        sessionStore.setSphereLastOrderId("")
        if (order.status == SphereOrder.Status.SUCCESS) {
            setData(ViewState.Completed)
        } else {
            // After `retry`, the only other status that reaches here is `FAILED`, and it is
            // reported through the normal error path.
            onError(Throwable("Order Failed"))
        }
    }

    override fun onError(throwable: Throwable) {
        // Clears the cached reference as well, so a failed order is never polled again on a later
        // refresh.
        sessionStore.setSphereLastOrderId("")
        Logger.logError(throwable)
        showErrorLiveData.value = true
        setData(ViewState.Failed(throwable))
    }

    override fun onRefreshData() {
        // With no card order id, no order reference and nothing cached, there is nothing to load
        // or poll, so the flow stops with `NoSession`.
        if (cardOrderId == null && orderRefId == null) {
            if (sessionStore.getSphereLastOrderId().isNullOrEmpty()) {
                showErrorLiveData.value = true
                setData(ViewState.NoSession)
                return
            }
        }
        // A cached reference takes priority over the current `actionStatus`, even `ordering`, and
        // turns the refresh into polling for that order.
        if (sessionStore.getSphereLastOrderId().isNotEmpty() && orderRefId.isNullOrEmpty()) {
            orderRefId = sessionStore.getSphereLastOrderId()
            actionStatus = ActionStatus.polling
        }

        when (actionStatus) {
            ActionStatus.prehook -> {
                // Copied into a local value so the null check allows a smart cast.
                val cardOrderId = cardOrderId
                // With a card order id, both the card order and the subscription are checked out,
                // so `subscriptionId` must be non-null then. Without one, a response with an empty
                // `SphereCheckOut` is used so that the chain still runs.
                val checkoutObservable: Observable<SphereCheckOutDataSource.SphereCheckOutAction> =
                        if (cardOrderId != null) {
                            cardRepository.checkOut(SphereCheckOutDataSource.SphereCheckOutAction.SphereCheckOutRequest(listOf(
                                SphereCheckOutRequest(cardOrderId), SphereCheckOutRequest(subscriptionId!!)
                            )))
                        } else {
                            Observable.just(SphereCheckOutDataSource.SphereCheckOutAction.SphereCheckOutResponseAction(
                                    SphereCheckOut()
                            ))
                        }

                // The checkout result only triggers the next step. The prehook data and the shop
                // countries are fetched together, and `CountryListCombiner` combines them into the
                // result used below.
                val observable = checkoutObservable
                        .flatMap {
                            Observable.zip(orderRepository.checkPrehook(orderRefId, null), orderRepository.getShopCountries(), CountryListCombiner(this))
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                disposables10.add(observable
                        .subscribe({ result ->
                            showErrorLiveData.value = false
                            nameLiveData.value = result?.user?.name?.replace(nonAlphaRegex, "")
                            userLiveData.value = result?.user
                            // If the first address line is missing, the second line is moved into
                            // it. For example, line1 null and line2 "12 Main St" ends with line1
                            // "12 Main St" and line2 cleared.
                            if (result?.user?.address?.addressLine1 == null) {
                                result?.user?.address?.addressLine1 = result?.user?.address?.addressLine2
                            }
                            result?.user?.address?.clearAddressLine2()
                            shippingAddress = result?.user?.address
                                deliverySlotsLiveData.value = result?.deliverySlots
                                // Stays null when the response has no redelivery order.
                                currency = result.redeliveryOrder?.amount
                            result.redeliveryOrder?.reasons?.let { deliveryReasonsLiveData.postValue(it) }
                                if ((FeatureFlags.getInstance().sphereResidentialAddressEnabled() &&
                                    (result.user?.identity?.isSupportedType() == true))) {
                                        residentialAddressLiveData.value = true
                                }
                            // Runs after `shippingAddress` is assigned, so the check sees the
                            // loaded address before the state becomes `Loaded`.
                            updateSubmitEnabled()
                            setData(ViewState.Loaded)
                        }, this::onError))
            }
            ActionStatus.polling -> {
                val orderRefId = orderRefId
                // With no reference, polling does nothing and the view state stays unchanged.
                if (orderRefId != null) {
                    val observable = orderRepository.getOrderStatus(orderRefId)
                            .compose(retry())
                            .observeOn(AndroidSchedulers.mainThread())
                    disposables.add(observable.subscribe(this::onSuccess, this::onError))
                }
            }
            ActionStatus.ordering -> {
                val user = userLiveData.value
                // Submitting needs the user that prehook loading stored; without it, the refresh
                // does nothing.
                if (user != null) {
                    user.apply {
                        // A nationality already on the user is kept; otherwise the alpha-3 code of
                        // the selected country is used.
                        nationality = if (nationality.isNullOrEmpty()) nationalityLiveData.value?.alpha3Code else nationality
                        gender = this@SphereCardOrderViewModelV2.gender
                        preferredName = nameLiveData.value
                        address = shippingAddress
                    }
                    // Metadata is built only for a new order, meaning there is no reference yet.
                    // `useSameAddressLiveData` starts as `false`, so `!!` holds. The secondary
                    // address is used if present, otherwise the shipping address.
                    val metadata = if (orderRefId == null) {
                        SphereOrder.MetaData(
                            verifiedEmail = user.email,
                            mobileCountryCode = userSession.getSessionState(),
                            kycAcknowledged = useSameAddressLiveData.value!!,
                            gender = gender,
                            address = secondaryAddress ?: shippingAddress
                        )
                    } else {
                        null
                    }
                    val reason = selectedReasonLiveData.value?.code

                    val order = SphereOrder(deliverySlot, user, metadata, reason, null)
                    Logger.log(order.toString())
                    // Saves the order and then switches to polling the status of the returned
                    // reference. The cast expects a result action, and any other type fails with
                    // `ClassCastException` through `onError`. Because errors are delayed, a
                    // failure in the save stream still lets the inner polling finish first.
                    val observable = orderDataSource.save(SphereOrderDataSource.SphereOrderAction.SphereOrderRequest(orderRefId, order))
                            .switchMapDelayError { action ->
                                action as SphereOrderDataSource.SphereOrderAction.SphereOrderResultAction
                                // Only when no order id is cached is the returned reference kept
                                // as the last order id and the state moved to Submitting. A missing
                                // reference is stored as an empty string.
                                val cachedOrderId = sessionStore.getSphereLastOrderId()
                                if (cachedOrderId.isNullOrEmpty()) {
                                    sessionStore.setSphereLastOrderId(action.result?.orderReference ?: "")
                                    setData(ViewState.Submitting)
                                }
                                orderRepository.getOrderStatus(action.result?.orderReference)
                                        .compose(retry())
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                    // Stored in `disposables10`, so this submission is cancelled when the view
                    // model is cleared.
                    disposables10.add(observable.subscribe(this::onSuccess, this::onError))
                }
            }
        }
    }

    fun updateSubmitEnabled() {
        // The shipping address needs zipcode, first line, block and unit to be non-empty, and a
        // delivery slot must be chosen. After that, the order type adds its own rules.
        submitEnabledLiveData.value = shippingAddress?.zipcode.isNullOrEmpty().not() &&
                shippingAddress?.addressLine1.isNullOrEmpty().not() &&
                shippingAddress?.block.isNullOrEmpty().not() &&
                shippingAddress?.unit.isNullOrEmpty().not() &&
                deliverySlot != null && when(orderType) {
            OrderType.ORDER -> {
                // A new order also needs a name, a nationality other than `ShopCountry("", "")`, a
                // gender other than `EMPTY`, and the acknowledgement checked. The secondary
                // address may be absent, but if present it must be as complete as the shipping
                // address.
                nameLiveData.value.isNullOrEmpty().not() &&
                        ShopCountry("", "") != nationalityLiveData.value &&
                        User.Gender.EMPTY != gender &&
                        useSameAddressLiveData.value!! && (
                            secondaryAddress == null || (secondaryAddress?.zipcode.isNullOrEmpty().not() &&
                                    secondaryAddress?.addressLine1.isNullOrEmpty().not() &&
                                    secondaryAddress?.block.isNullOrEmpty().not() &&
                                    secondaryAddress?.unit.isNullOrEmpty().not())
                        )
            }
            OrderType.REDELIVERY -> {
                selectedReasonLiveData.value != null
            }
            OrderType.LOST_CARD -> {
                nameLiveData.value.isNullOrEmpty().not()
            }
            else -> {
                // Throws `IllegalStateException`, but only once the address and slot are complete,
                // because the earlier conditions short-circuit.
                error("orderType must be set")
            }
            }
        }

    override fun onCleared() {
        // Disposes of only the subscriptions added to `disposables10`.
        disposables10.dispose()
    }

    // Repeats the order status request until the order has either succeeded or failed
    private fun retry(): ObservableTransformer<SphereOrder, SphereOrder> = ObservableTransformer { upstream ->
        upstream.flatMap { order: SphereOrder ->
            when (order.status) {
                // Final statuses pass through. Any other status becomes a `RetryException`, and
                // `retryWhen` passes it to `ObservableUtils.retryExceptionEncountered`, which
                // decides whether to resubscribe and fetch the status again.
                SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> Observable.just(order)
                else -> Observable.error<SphereOrder>(RetryException())
            }
        }.retryWhen { ObservableUtils.retryExceptionEncountered(it) }
    }

    /**
     * Published through `setData`. `Failed` carries the error that ended the flow.
     */
    sealed class ViewState {
        object Initial : ViewState()
        object Submitting : ViewState()
        object Loaded : ViewState()
        object Completed : ViewState()
        class Failed(val error: Throwable) : ViewState()
        object NoSession : ViewState()
    }
}
