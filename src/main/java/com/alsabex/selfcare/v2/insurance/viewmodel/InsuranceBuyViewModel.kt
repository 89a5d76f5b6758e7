/*
 * Runs the insurance purchase flow. A refresh checks out the stored order id, fetches a pre-hook
 * result, publishes it as a PreHook event and fills in the user's email from a profile call when
 * it is missing. checkCardDetails loads payment card info into the credential store only when no
 * card number is cached, then republishes CardDetails. checkout places an order for the user
 * captured during refresh and polls its status until it settles, then posts an OrderResult event.
 * Every subscription is kept in disposables.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.internal.operators.single.SingleObserveOn
import app.prefs.CredentialsStore
import app.profile.api.ProfileApi
import app.profile.ProfileResponse
import session.UserSession
import app.sphere.model.SphereApi
import app.sphere2.SphereCheckOutRequest
import app.sphere2.SpherePreHook
import io.reactivex.Observable

class InsuranceBuyViewModel(
        private val orderRepository: SphereApi,
        private val cardRepository: ProfileApi,
        private val cardPrefs: CredentialsStore,
        private val userSession: UserSession,
        private val loginService: UserLoginApi,
        private val loginFlags: LoginFlags
) : BaseViewModel<InsuranceBuyViewModel.Event>() {

    /**
     * Must be set before onRefreshData; while it is null a refresh does nothing.
     */
    var orderId: String? = null

    /**
     * Set from the pre-hook response and sent in the order by checkout, so checkout before a
     * refresh has delivered uses whatever this holds, possibly null.
     */
    var user: User? = null

    private val event: MutableLiveData<Event> = MutableLiveData()

    /**
     * The registration hash goes into holderName and verifiedEmail into cardNo; a missing value
     * becomes an empty string, which is what checkCardDetails tests.
     */
    val cardDetails: MutableLiveData<CardDetails> = MutableLiveData(
            CardDetails(cardPrefs.getRegistrationHash() ?: "", cardPrefs.verifiedEmail ?: ""))

    override fun getData(): MutableLiveData<Event> {
        return event
    }

    override fun onRefreshData() {
        orderId?.let { id ->
            markRefreshing(false)

            val request = listOf(SphereCheckOutRequest(id))

            // The pre-hook is requested only after checkout emits; an error from either request
            // goes to onError.
            orderRepository.checkout(request)
                    .flatMap {
                        orderRepository.checkPrehook(null, false)
                    }
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        // When the response has no user, the field is left unchanged but the event
                        // below is still posted.
                        it?.user?.let { user ->
                            this.user = user

                            if (user.email.isNullOrEmpty()) {
                                // The flag picks the endpoint: one takes no argument, the other
                                // needs the session's user id.
                                val observable = if (loginFlags.loginV4Enabled()) {
                                    loginService.getUserProfile()
                                } else {
                                    loginService.getProfile(userSession.getUserId())
                                }

                                disposables.add(observable
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe({ profile ->
                                            this.user?.let {
                                                // Writes into whatever user is held when the profile
                                                // arrives, not necessarily the one that triggered
                                                // the lookup.
                                                it.email = profile.email
                                            }
                                        }, ::onError))
                            }
                        }

                        // Posted at once, without waiting for the email lookup, so observers may
                        // first see the user without an email.
                        setData(Event.PreHook(it))
                    }, ::onError).also {
                        disposables.add(it)
                    }
        }
    }

    fun checkCardDetails() {
        cardDetails.value?.let {
            // Fetches only while no card number is cached; once a masked number is stored, later
            // calls return without a request.
            if (it.cardNo.isEmpty()) {
                val observer = ConsumerSingleObserver<ProfileResponse>({ response ->
                    response.payment_details?.let { details ->
                        details.paymentData?.icon_url?.let { icon ->
                            cardPrefs.setSessionKey(icon)
                        }

                        // For example, digits "1234" are stored as "xxxx xxxx xxxx 1234" and read
                        // back as cardNo when CardDetails is rebuilt below.
                        details.paymentData?.cardNumber?.let { digits ->
                            cardPrefs.verifiedEmail = "xxxx xxxx xxxx $digits"
                        }

                        this.cardDetails.value = CardDetails(cardPrefs.getRegistrationHash()
                                ?: "", cardPrefs.verifiedEmail ?: "")
                    }
                }, {
                    // Ignore errors when fetching card info
                })
                // Observed on the main thread because the LiveData value is set directly in the
                // consumer.
                SingleObserveOn(cardRepository.getProfileInfo(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    fun checkout() {
        val order = SphereOrder(null, user, null, null, null)

        // Each confirmation switches to polling its order status; an error from placing the order
        // is delayed until the inner stream ends.
        disposables.add(orderRepository.placeOrder(order)
                .switchMapDelayError { confirmation ->
                    orderRepository.getOrderStatus(confirmation.orderReference)
                            .compose { retryWhenPending(it) }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // After retryWhenPending, only SUCCESS or FAILED statuses are emitted here.
                    if (it.status == SphereOrder.Status.SUCCESS) {
                        setData(Event.OrderResult(true))
                    } else {
                        timber.log.Timber.e(Throwable("Order Failed").message)

                        setData(Event.OrderResult(false))
                    }
                }, {
                    // Any error from placing, polling or retrying ends up here and is reported as
                    // a failed order.
                    timber.log.Timber.e(it.message)

                    setData(Event.OrderResult(false))
                }))
    }

    // Retries the status request while the order is neither successful nor failed
    private fun retryWhenPending(upstream: Observable<SphereOrder>): Observable<SphereOrder> {
        // Pending statuses become RetryException errors; each item that the ObservableUtils stream
        // emits re-subscribes the status request.
        return upstream
                .flatMap { order: SphereOrder ->
                    when (order.status) {
                        SphereOrder.Status.SUCCESS,
                        SphereOrder.Status.FAILED -> ObservableJust(order)

                        else -> Observable.error<SphereOrder>(RetryException())
                    }
                }
                .retryWhen { ObservableUtils.retryExceptionEncountered(it) }
    }

    /**
     * Posted through setData and read by observers of getData.
     */
    sealed class Event {
        data class PreHook(val preHook: SpherePreHook) : Event()

        data class OrderResult(val success: Boolean) : Event()

        object Empty : Event()
    }

    class CardDetails(val holderName: String?, val cardNo: String)
}
