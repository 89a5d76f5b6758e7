/*
 * Runs a top-up screen. topUp creates a top-up and then polls it by id until it is completed or
 * failed, and selfObserver turns each ViewState that reaches state into the separate LiveData
 * fields the layout binds. While a top-up is pending, its id is saved in SphereStore so that
 * onRefreshData can resume polling. The COMPLETED, FAILED and error outcomes each clear that id.
 * nextHandler and errorHandler are the shared end of both polling paths. onRefreshData also loads
 * the masked card number from the profile when none is cached, which enables submit.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import dateformat.DateFormatter
import app.api.errors.ErrorMapper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.time.ZonedDateTime
import logging.Logger2
import app.prefs.CredentialsStore
import app.profile.api.ProfileApi
import session.UserSession
import app.sphere.model.SphereApi
import app.sphere.SphereStore

class SphereTopupViewModel(
    private val userSession: UserSession,
    private val cardStore: CredentialsStore,
    private val cardRepository: ProfileApi,
    private val localStore: SphereStore,
    private val sphereRepository: SphereApi
) : BaseViewModel<SphereTopupViewModel.ViewState>() {
    /**
     * onError sets this when a failure can be read as a service error, and it is cleared on a
     * FAILED status. The Failed branch of selfObserver reads it for the message and the button
     * label.
     */
    var lastError: GeneralServiceException? = null
    val state = MutableLiveData<ViewState>()

    val amount = MutableLiveData<String>("")
    val iconRes = MutableLiveData<Int>(R.drawable.ic_tick)
    val dateText = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val amountText = MutableLiveData<String>()
    val submitEnabled = MutableLiveData(false)
    val cardLabelRes = MutableLiveData<Int>(R.string.sphere_topup_enter_card_label)
    /**
     * These are seeded from cardStore so a cached card shows at once. onRefreshData fetches the
     * profile only when cardNumber starts empty.
     */
    val cardName = MutableLiveData<String?>(cardStore.getRegistrationHash())
    val cardNumber = MutableLiveData(cardStore.verifiedEmail)
    val inputEnabled = MutableLiveData(false)
    val buttonLabelRes = MutableLiveData(R.string.sphere_topup_enter_button)

    val busy = MutableLiveData(false)
    val closeEnabled = MutableLiveData(false)

    /**
     * Submit is enabled outside Loading only when a card number is present. Close is enabled only
     * in Idle.
     */
    private val selfObserver: (ViewState) -> Unit = { viewState ->
        when (viewState) {
            ViewState.Idle -> {
                submitEnabled.value = !cardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_enter_card_label
                inputEnabled.value = true
                buttonLabelRes.value = R.string.sphere_topup_enter_button
                closeEnabled.value = true
            }
            ViewState.Loading -> {
                submitEnabled.value = false
                inputEnabled.value = false
                closeEnabled.value = false
            }
            ViewState.Failed -> {
                iconRes.value = R.drawable.ic_failed
                dateText.value = DateFormatter.format(
                    ZonedDateTime.now(),
                    "d MMM, h.mma"
                )
                amountText.value = ""
                submitEnabled.value = !cardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_fail_card_label
                inputEnabled.value = true
                closeEnabled.value = false
                errorMessage.value = null
                buttonLabelRes.value = R.string.sphere_topup_fail_button
                // A mapped error supplies the message. For any code except 500201 the button
                // switches to the success-button label, while 500201 keeps the fail label set
                // above.
                lastError?.run {
                    errorMessage.value = this.description
                    if (code == 500201) {

                    } else {
                        buttonLabelRes.value = R.string.sphere_topup_success_button
                    }
                }
            }
            is ViewState.Success -> {
                iconRes.value = R.drawable.ic_tick
                dateText.value = DateFormatter.format(
                    ZonedDateTime.now(),
                    "d MMM, h.mma"
                )
                // Formats the amount as SGD with the S$ symbol, and a top-up with no amount shows
                // as zero.
                amountText.value = Currency(
                    "SGD",
                    BigDecimal.valueOf(viewState.topup.amount?.toDouble() ?: 0.0),
                    "S$"
                ).formatValue(false)
                submitEnabled.value = !cardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_success_card_label
                inputEnabled.value = true
                buttonLabelRes.value = R.string.sphere_topup_success_button
                closeEnabled.value = false
            }
        }
    }

    init {
        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it. Removal works because FunctionObserver equality compares the wrapped lambda.
        state.observeForever(selfObserver.toFunctionObserved())
    }

    override fun getData() = state

    fun topUp() {
        val topup = Topup(getAmount())
        setData(ViewState.Loading)

        val userId = userSession.userId
        // getAmount runs before Loading is set. A created top-up without an id throws inside the
        // mapper, and that exception ends in errorHandler. switchMapDelayError holds back an
        // upstream error until the polling stream finishes.
        disposables.add(
            sphereRepository.createTopup(userId, topup)
                .switchMapDelayError { t: Topup ->
                    sphereRepository.getTopup(
                        userId = userSession.userId,
                        topupId = t.id!!
                    ).compose(retry())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextHandler, errorHandler)
        )
    }

    /**
     * Drops the saved id so a later refresh does not resume this top-up. It maps the error before
     * Failed is set, so the Failed branch sees lastError.
     */
    private val errorHandler = { it: Throwable ->
        localStore.setSphereLastTopupId("")
        onError(it)
        setData(ViewState.Failed)
    }

    /**
     * Statuses other than COMPLETED and FAILED only log, and they leave the screen in Loading.
     */
    private val nextHandler = { it: Topup ->
        when (it.status) {
            Topup.Status.COMPLETED -> {
                localStore.setSphereLastTopupId("")
                setData(ViewState.Success(topup = it))
            }
            Topup.Status.FAILED -> {
                localStore.setSphereLastTopupId("")
                // A FAILED status carries no error, so the Failed branch shows no message and
                // keeps the fail button label.
                lastError = null
                setData(ViewState.Failed)
            }
            else -> Logger2.i("Repeated 10 times, user can go back to dashboard...")
        }
    }

    // Passes finished top-ups on; a pending one keeps its id and errors with RetryException so retryWhen polls again.
    private fun retry() = ObservableTransformer<Topup, Topup> { upstream ->
        upstream.flatMap { topup ->
            when (topup.status) {
                Topup.Status.COMPLETED, Topup.Status.FAILED -> Observable.just(topup)
                else -> {
                    // Saving the id before each retry lets a later onRefreshData resume polling
                    // this top-up.
                    localStore.setSphereLastTopupId(topup.id!!)
                    Observable.error<Topup>(RetryException())
                }
            }
        }.retryWhen { ObservableUtils.retryExceptionEncountered(it) }
    }

    override fun onError(throwable: Throwable) {
        lastError = null
        // The error is parsed even when the throwable is already a GeneralServiceException. Only
        // throwables that fit neither branch reach the base handler.
        val e = with(ErrorMapper) { throwable.parseServiceError(-1) }
        when {
            throwable is GeneralServiceException -> lastError = throwable
            e != null -> lastError = e
            else -> super.onError(throwable)
        }
    }

    override fun onCleared() {
        disposables.clear()
        // A fresh wrapper removes the one added in init because the two compare equal on the same
        // lambda.
        state.removeObserver(selfObserver.toFunctionObserved())
    }

    override fun onRefreshData() {
        // apply returns the non-null id, so the elvis branch runs only when no pending id is
        // saved. A saved id restarts polling instead of showing Idle.
        localStore.getSphereLastTopupId().takeIf { it.isNotEmpty() }?.apply {
            setData(ViewState.Loading)
            disposables.add(
                sphereRepository.getTopup(
                    userId = userSession.userId,
                    topupId = this
                ).compose(retry())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nextHandler, errorHandler)
            )
        } ?: setData(ViewState.Idle)

        // This runs alongside any polling, and errors from the profile fetch are ignored.
        if (cardNumber.value.isNullOrEmpty()) {
            disposables.add(
                cardRepository
                    .getProfileInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            response.payment_details?.run {
                                paymentData?.run {
                                    icon_url?.apply {
                                        cardStore.setSessionKey(this)
                                        cardName.value = this
                                    }
                                }
                                paymentData?.run {
                                    cardNumber?.apply {
                                        // A cardNumber of 1234 becomes "xxxx xxxx xxxx 1234". It
                                        // is cached as verifiedEmail, so the next view model
                                        // starts with it.
                                        val formatted = "xxxx xxxx xxxx $this"
                                        cardStore.verifiedEmail = formatted
                                        this@SphereTopupViewModel.cardNumber.value = formatted
                                        // Keeps submit off while polling, because the Loading
                                        // branch has already disabled it.
                                        submitEnabled.value = state.value != ViewState.Loading
                                    }
                                }
                            }
                        },
                        {  }
                    )
            )
        }
    }

    /**
     * A null amount throws NullPointerException, and empty or non-numeric text throws
     * NumberFormatException, so topUp fails before any state change.
     */
    fun getAmount() = BigDecimal(amount.value!!)

    sealed class ViewState {
        object Idle : ViewState()
        object Failed : ViewState()
        object Loading : ViewState()
        class Success(val topup: Topup) : ViewState()
    }

    /**
     * Wraps a lambda as a LiveData Observer whose equality and hash come from the lambda, so
     * removeObserver can match a wrapper built later around the same function.
     */
    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T> {
        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionObserver<*> && function == other.function

        override fun hashCode() = function.hashCode()

        override fun onChanged(t: T) {
            function.invoke(t)
        }
    }

    private fun ((ViewState) -> Unit).toFunctionObserved() =
        FunctionObserver(this)
}
