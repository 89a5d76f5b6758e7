/*
 * Turns each Event2 into at most one network request and passes its result to a success or error
 * handler built for that event. Quilt pages come through the delegate, while orders, the order
 * summary, the OTP request and SIM activation go through their own APIs and are observed on the
 * main thread. Every subscription is added to disposables. CreateOrder reads createOrderRequest,
 * so that field has to be set before the event is sent, and the OTP request is built from the
 * stored phone number.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.list.ShopApi
import app.prefs.CredentialsPreferences
import app.security.model.SimActivationResponse
import app.shopback.SanitizedQuiltResponse
import auth.OtpRequest
import session.AuthTokens
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.standalone_5g.services.model.CreateOrderRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryResponse
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import order.CreateOrderResponse
import io.reactivex.android.schedulers.AndroidSchedulers

class Standalone5GViewModel(
    private val quiltDelegate: QuiltDelegate,
    private val quiltSettingsApi: QuiltSettingsApi,
    private val userLoginApi: UserLoginApi,
    private val shopApi: ShopApi,
    private val authTokens: AuthTokens,
    credentialsPreferences: CredentialsPreferences
) : BaseActionViewModel(), QuiltDelegate by quiltDelegate {

    /**
     * Has to be set before the CreateOrder event is sent; while it is null, that event sends no
     * request and calls neither order handler.
     */
    var createOrderRequest: CreateOrderRequest? = null
    /**
     * Holds the chosen slot for the flow; nothing in this class reads or sets it.
     */
    var selectedDeliverySlot: DeliverySlot? = null

    /**
     * Read once from the session state at construction, so a later change in the preferences is
     * not seen by this instance.
     */
    val countryCode: String = credentialsPreferences.getSessionState()
    /**
     * Read once at construction; both getters below and the OTP request use this copy.
     */
    private val phoneNumber: String = credentialsPreferences.phoneNumber

    /** The user's number without the country code, as stored with the credentials. */
    val mobileNumber: String
        get() = phoneNumber

    /** The user's number, which the order summary's top disclaimer names. */
    val disclaimerArgument: String
        get() = phoneNumber

    /**
     * Each event has one success and one error handler, built once here with this view model and
     * reused on every dispatch of that event.
     */
    private val dashboardPageSuccess = DashboardPageSuccessHandler(this)
    private val dashboardPageError = DashboardPageErrorHandler(this)
    private val eSimPageSuccess = ESimSelectionSuccessHandler(this)
    private val eSimPageError = ESimSelectionErrorHandler(this)
    private val physicalSimPageSuccess = PhysicalSimSuccessHandler(this)
    private val physicalSimPageError = PhysicalSimErrorHandler(this)
    private val createOrderSuccess = CreateOrderSuccessHandler(this)
    private val createOrderError = CreateOrderErrorHandler(this)
    private val orderSummaryPageSuccess = OrderSummarySuccessHandler(this)
    private val orderSummaryPageError = OrderSummaryErrorHandler(this)
    private val requestOtpSuccess = RequestOtpSuccessHandler(this)
    private val requestOtpError = RequestOtpErrorHandler(this)
    private val simActivationPageSuccess = SimActivationSuccessHandler(this)
    private val simActivationPageError = SimActivationErrorHandler(this)
    private val onEsimNetworkCheckPageSuccess = ESimNetworkSuccessHandler(this)
    private val onEsimNetworkCheckPageError = ESimNetworkErrorHandler(this)

    /**
     * Any action that is not an Event2 fails the cast with a ClassCastException; every Event2
     * object declared below has its own branch.
     */
    override fun handleEvent(action: Any) {
        (action as Event2).let {
            // The quilt branches add no observeOn, so their handlers run on whatever thread the
            // delegate's stream delivers on.
            when (it) {
                is Event2.Dashboard2 -> disposables.add(
                    quiltDelegate.getApiDataSimple("5g-sa-dashboard", true)
                        .subscribe({ dashboardPageSuccess(it) }, { dashboardPageError(it) })
                )
                is Event2.ESimSelection -> disposables.add(
                    quiltDelegate.getApiDataSimple("5g-esim-selection", true)
                        .subscribe({ eSimPageSuccess(it) }, { eSimPageError(it) })
                )
                is Event2.PhysicalSimSelection -> disposables.add(
                    quiltDelegate.getApiDataSimple(
                        "5g-physical-sim-selection",
                        true
                    )
                        .subscribe({ physicalSimPageSuccess(it) }, { physicalSimPageError(it) })
                )
                is Event2.CreateOrder -> {
                    // The request is read when the event arrives, so the current value is what
                    // gets sent.
                    createOrderRequest?.let { request ->
                        disposables.add(
                            shopApi.createOrder(request)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ createOrderSuccess(it) }, { createOrderError(it) })
                        )
                    }
                }
                is Event2.OrderSummary -> {
                    // The summary request always uses the same three fixed values, so every
                    // OrderSummary event asks for the same summary.
                    disposables.add(
                        shopApi.fetchOrderSummary(
                            OrderSummaryRequest(
                                "5g_sim_upgrade",
                                "initial",
                                "sim_replacement"
                            )
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ orderSummaryPageSuccess(it) }, { orderSummaryPageError(it) })
                    )
                }
                is Event2.RequestOtp -> {

                    // The region is a fixed string made upper case, and it feeds the
                    // example-number lookup below.
                    val regionCode: String = "sg".uppercase(Locale.getDefault())
                    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

                    // The example mobile number is used only to get the region's country calling
                    // code.
                    val phoneNumberPrototype =
                        phoneUtil.getExampleNumberForType(
                            regionCode,
                            PhoneNumberUtil.PhoneNumberType.MOBILE
                        )

                    if (regionCode == "ID") {
                        phoneNumberPrototype.setNationalNumber(888888888)
                    }

                    // The country calling code is read from the example mobile number of the region
                    val isdCode: String = try {
                        // Both the try and the catch yield a Pair whose first item is the same
                        // prototype, and only its countryCode is kept, so the formatted string is
                        // dropped. For SG this gives "65", with no plus sign.
                        Pair(
                            phoneNumberPrototype,
                            phoneUtil
                                .format(
                                    phoneNumberPrototype,
                                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                                )
                        )
                    } catch (npe: NullPointerException) {
                        // The fallback string is built here but then discarded like the formatted
                        // one, so the result still comes from the prototype.
                        Pair(
                            phoneNumberPrototype,
                            "+" + phoneUtil.getCountryCodeForRegion(regionCode) + " "
                        )
                    }.first.countryCode.toString()

                    // The stored number is parsed against this region, so a number without a
                    // leading plus is read as a national number of that region.
                    val nationalRegionCode: String = "sg".uppercase(Locale.getDefault())
                    val pnu: PhoneNumberUtil = PhoneNumberUtil.getInstance()
                    val regex = Regex("\\D")
                    // parse throws NumberParseException for input it cannot read, and nothing here
                    // catches it, so that exception leaves handleEvent. For a stored "+65 8123
                    // 4567", the NATIONAL format gives "8123 4567".
                    val nationalNumber: String = pnu.format(
                        pnu.parse(phoneNumber, nationalRegionCode),
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                    )
                    // Removes every non-digit, so "8123 4567" becomes "81234567" and the OTP
                    // request gets digits only.
                    val finalPhoneNumber = regex.replace(nationalNumber, "")

                    // The request supplies both the body and its own path, so the endpoint follows
                    // the request type set here.
                    var userLogin = OtpRequest(deviceId = authTokens.getPrimaryId(), isdCode = isdCode,
                        otpDuration = 15, phoneNo = finalPhoneNumber, authMode = AuthMode.ENHANCED_SMS,
                        requestType = RequestType.LOGIN_MOBILE_OTP )

                    disposables.add(
                        userLoginApi.sendUserOtp(
                            userLogin.path,
                            requestBody = userLogin
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ requestOtpSuccess(it) }, { requestOtpError(it) })
                    )
                }
                is Event2.SimActivation -> {
                    // SIM activation data comes from the quilt settings API rather than the
                    // delegate, and its result is observed on the main thread like the shop calls.
                    disposables.add(
                        quiltSettingsApi.fetch5gSimActivation()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ simActivationPageSuccess(it) }, { simActivationPageError(it) })
                    )
                }

                is Event2.ESimNetworkCheck -> {
                    // Loads the network check page through the delegate in the same way as the
                    // other quilt pages.
                    disposables.add(
                        quiltDelegate.getApiDataSimple(
                            "esim-network-check",
                            true
                        )
                            .subscribe(
                                { onEsimNetworkCheckPageSuccess(it) },
                                { onEsimNetworkCheckPageError(it) })
                    )
                }
            }
        }
    }

    /**
     * Clearing is passed to the delegate only; the disposables filled above are not disposed here.
     */
    override fun onCleared() {
        quiltDelegate.onCleared()
    }

    /**
     * Lists the screen states: one failure with an optional message, and one state for each kind
     * of loaded response.
     */
    abstract class ViewState {

        class Failure(val message: String? = null) : ViewState()
        class DashboardLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        class ESimLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        class ESimSelectionLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        class LoadedState(val simActivation: SimActivationResponse) : ViewState()
        class OrderCreated(val createOrderResponse: CreateOrderResponse) : ViewState()
        class PhysicalSimLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        class OrderSummaryLoaded(val orderSummaryResponse: OrderSummaryResponse) : ViewState()
    }


    /**
     * The events are stateless objects, so any data an event needs is read from this view model's
     * fields when it is handled.
     */
    abstract class Event2 {
        object Dashboard2 : Event2()
        object ESimSelection : Event2()
        object SimActivation : Event2()
        object CreateOrder : Event2()
        object OrderSummary : Event2()
        object RequestOtp : Event2()
        object PhysicalSimSelection : Event2()
        object ESimNetworkCheck : Event2()
    }
}
