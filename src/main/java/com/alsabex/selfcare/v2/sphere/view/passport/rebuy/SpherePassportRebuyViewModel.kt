/*
 * Backs the passport rebuy screen for product SPH001: it loads product features, shows stored card
 * details and refreshes them from the profile, and runs checkout. Results reach the UI as
 * ViewState values through setData, and each subscription is added to disposables. Checkout chains
 * the checkout call, placeOrder and a status poll through PendingRetryTransformer. Every outcome
 * ends with a CheckoutResult and clears the stored last order id.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import app.prefs.CredentialsStore
import app.profile.api.ProfileApi
import app.sphere.SphereStore
import app.sphere.model.SphereApi
import app.sphere2.ProductFeatures
import app.sphere2.SphereCheckOutRequest
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import session.UserSession

class SpherePassportRebuyViewModel(
    private val userSession: UserSession,
    private val cardStore: CredentialsStore,
    val cardRepository: ProfileApi,
    val orderStore: SphereStore,
    val sphereService: SphereApi
) : BaseViewModel<SpherePassportRebuyViewModel.ViewState>() {

    val state = MutableLiveData<ViewState>()
    override fun getData(): MutableLiveData<ViewState> = state

    /**
     * Starts from values cached in cardStore, so the screen has something to show before
     * checkCardDetails runs; null values become empty strings.
     */
    val cardDetails = MutableLiveData<CardDetails>(CardDetails(cardStore.getRegistrationHash().orEmpty(), cardStore.verifiedEmail.orEmpty()))

    fun getOrderDetails() {
        markRefreshing(false)
        val userId = userSession.userId
        // Errors go to onError instead of becoming a ViewState; onRefreshData calls this method to
        // reload.
        disposables.add(sphereService.getProducts(userId, "SPH001").compose(IoMainRetryTransformer(0L))
                .subscribe({ setData(ViewState.ProductLoaded(it)) },
                        { onError(it) }))
    }

    fun checkCardDetails() {
        disposables.add(cardRepository.getProfileInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.payment_details?.also {
                        // Runs only when payment_details is present. The icon URL is saved with
                        // setSessionKey, and a card number such as 1234 becomes xxxx xxxx xxxx
                        // 1234, which is saved in verifiedEmail, the value a later instance reads
                        // as its initial cardNo.
                        cardDetails.value = CardDetails(
                                it.paymentData?.icon_url?.also { url -> cardStore.setSessionKey(url) }.orEmpty(),
                                it.paymentData?.cardNumber?.let { digits -> "xxxx xxxx xxxx $digits".also { masked -> cardStore.verifiedEmail = masked } }.orEmpty()
                        )
                    }
                }, {
                    // ignore card details check error
                }))
    }

    fun checkout(order: SphereOrder) {
        val checkoutReq = sphereService.checkout(listOf(SphereCheckOutRequest("SPH001")))
                .flatMap {
                    // Loading is set only after the checkout call emits, just before placeOrder is
                    // sent.
                    setData(ViewState.Loading)
                    sphereService.placeOrder(order)
                }

        disposables.add(checkoutReq
                .flatMap { confirmation ->
                    // remember the order reference while no sphere token is stored
                    if (orderStore.getSphereToken().isNullOrEmpty()) {
                        // The saved reference is cleared on every outcome below, so it stays
                        // stored only while the status poll is unfinished.
                        orderStore.setSphereLastOrderId(confirmation.orderReference.orEmpty())
                    }
                    // Statuses other than SUCCESS or FAILED never reach the subscriber; they are
                    // turned into errors for the retry helper.
                    sphereService.getOrderStatus(confirmation.orderReference).compose(PendingRetryTransformer())
                }
                .subscribe({ orderStatus ->
                    orderStore.setSphereLastOrderId("")
                    if (orderStatus.status == SphereOrder.Status.SUCCESS) {
                        setData(ViewState.CheckoutResult(true))
                    } else {
                        // This Throwable is built only to supply the message that is logged.
                        val error = Throwable("Order Failed")
                        orderStore.setSphereLastOrderId("")
                        Logger2.logw(error.message)
                        setData(ViewState.CheckoutResult(false))
                    }
                }, { error ->
                    orderStore.setSphereLastOrderId("")
                    Logger2.logw(error.message)
                    setData(ViewState.CheckoutResult(false))
                }))
    }

    override fun onRefreshData() {
        getOrderDetails()
    }

    class CardDetails(val key: String?, val cardNo: String)

    sealed class ViewState {
        class ProductLoaded(val productFeatures: ProductFeatures) : ViewState()
        class CheckoutResult(val success: Boolean) : ViewState()
        object Loading : ViewState()
    }
}
