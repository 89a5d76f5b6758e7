/*
 * Drives a multi-step login or registration flow. A first phone or email submission fetches a list
 * of login actions from the service. Each step then sends and collects an OTP, and once every step
 * has a code, the collected tokens are posted to register or log in. Events arrive through
 * handleEvent and results leave as Effect values through postSuccess or postError. loginActions,
 * authTokens and actionIndex are shared state: authTokens holds one slot per action at the same
 * index, and actionIndex points at the step on screen.
 */
package com.alsabex.selfcare.v2.login

import app.session.UserSession as SessionStore
import app.analytics2.AnalyticsTracker as RevampedAnalyticsTracker
import android.util.Base64
import com.alsabex.selfcare.util.IoMainRetryTransformer
import app.base.viewmodel.BaseActionViewModel
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.discover.movies.ConsumerDispatcher
import com.alsabex.selfcare.ui.fragment.ResultConsumer
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.api.errors.ErrorMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.prefs.SecurePreferences
import app.prefs.CredentialsPreferences as SharedPreferences
import app.prefs.UserPreferences
import login.model.ActionRequest
import login.model.Captcha
import session.AuthTokens
import session.UserSession

class LoginFlowViewModel(
    val loginPrefs: UserSession,
    val loginService: UserLoginApi,
    val deviceInfo: AuthTokens,
    val accountStore: SessionStore,
    val secretPrefs: UserPreferences,
    val analyticsTracker: RevampedAnalyticsTracker,
    val loginFlags: LoginFlags,
    val userPrefs: SecurePreferences,
    val gson : Gson,
    val sharedPrefs: SharedPreferences
) : BaseActionViewModel() {

    /**
     * Read as the phone number by PhoneSubmitted and Next, and required to be non-null by
     * EmailSubmitted, which throws otherwise.
     */
    var email: String? = null
    var savedPhone: String? = null

    var loginActions: List<LoginActions.Action> = emptyList()
    /**
     * When set, doLoginOrRegister attaches it as socialAuth to the login request; that is the only
     * place it is read.
     */
    var pendingLoginToken: Token.SocialAuth? = null
    /**
     * Parallel to loginActions: doLoginAction adds one entry per action, Next fills authId and
     * advanceLoginAction fills otpCode, each for the entry at actionIndex.
     */
    val authTokens: ArrayList<Token.Auth> = ArrayList()
    /**
     * -1 means no step has been shown; advanceLoginAction moves it forward and leaves it on the
     * last valid index when the flow ends.
     */
    var actionIndex: Int = -1
    /**
     * Sent in action and register requests, and used as the prefix of the register access string.
     */
    var isdCode = ""
    /**
     * Passed with every analytics call so the timings of one flow can be grouped.
     */
    var trackingId = ""

    sealed class Event2 {
        object Start: Event2()
        object GuestLogin : Event2()
        object Register : Event2()
        object Submit : Event2()
        object Dismiss : Event2()
        class PhoneSubmitted(val phoneNumber: String?): Event2()
        class EmailSubmitted(val email: String?): Event2()
        class LinkOpened(val url: String): Event2()
        class OtpEntered(val otp: String): Event2()
        class FetchOtp: Event2()
        object Next: Event2()
        object RefreshUser: Event2()
    }

    sealed class Effect{
        object Idle: Effect()
        object Finish: Effect()
        class ShowError: Effect()
        object LoggedIn: Effect()
        class OpenUrl(val url:String): Effect()
        object OtpSent: Effect()
        object ShowCaptcha: Effect()
        class ShowAction(val loginAction: LoginActions.Action): Effect()
    }

    override fun handleEvent(event: Any) {
        // Any event that is not an Event2 fails this cast with ClassCastException.
        event as Event2
        when(event){
            is Event2.Start -> {
                stateLiveData.value = BaseActionViewModel.UiState.LoadingState
            }
            is Event2.PhoneSubmitted -> {
                // Reduces the stored number to the digits of its national form, with SG as the
                // default region; a number that cannot be parsed throws NumberParseException out
                // of handleEvent.
                val phone = getNationalNumber(email, getDefaultCountryCode())
                val loginRequest = ActionRequest(
                    isdCode = isdCode,
                    phoneNo = phone,
                    deviceId = deviceInfo.primaryId
                )
                // The captcha payload gets the number as submitted, while the request carries the
                // normalised form.
                doLoginAction(event.phoneNumber, loginRequest)
            }

            is Event2.EmailSubmitted -> {
                val email = event.email
                val actionRequest = ActionRequest(
                    email = this.email
                        ?: throw Exception("email must not be null")
                )
                doLoginAction(email, actionRequest)
            }

            is Event2.Next -> {
                // Does nothing before the first step is shown or when no actions were returned.
                if (actionIndex != -1 && loginActions.isNotEmpty()) {
                    val action = loginActions[actionIndex]
                    val phone = email
                    val countryCode = getDefaultCountryCode()

                    // Builds the OTP request on subscription, sends it via the v4 or legacy
                    // endpoint, and times the round trip with timeInterval for analytics.
                    val disposable = Observable.fromCallable(
                        LoginActionCallable(action, this, phone, countryCode)
                    ).flatMap { otpRequest ->
                        if (loginFlags.loginV4Enabled()) loginService.sendOtp(otpRequest)
                        else loginService.sendUserOtp(otpRequest.path, otpRequest)
                    }
                        .timeInterval()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                val authToken = response.value()
                                // actionIndex is read when the response arrives, so the authId
                                // lands in the slot of the step current at that moment; FetchOtp
                                // and advanceLoginAction later rely on this authId.
                                authTokens[actionIndex].authId = authToken.authId
                                postSuccess(Effect.OtpSent)
                                analyticsTracker.trackOtpApiTime(response.time(), trackingId)
                            },
                            { t: Throwable ->
                                Logger2.logError(t)
                                postError(t)
                            })
                    disposables.add(disposable)
                }
            }

            is Event2.OtpEntered -> {
                val otp = event.otp
                advanceLoginAction(otp)
            }

            is Event2.FetchOtp -> {
                // Looks up the OTP for the current step's authId, so it must follow a successful
                // Next. It prefers the otp_code key, then otp, and otherwise passes the literal
                // fallback text on as the code.
                val disposable = (if (loginFlags.loginV4Enabled()) {
                    loginService.getOtp(authTokens[actionIndex].authId)
                } else
                    loginService.getOtpStatus(authTokens[actionIndex].authId))
                    .map { response ->
                        response["otp_code"] ?: response["otp"] ?: "OTP not found!"
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ otp -> advanceLoginAction(otp) },
                        { t -> postError(t) })

                disposables.add(disposable)
            }

            is Event2.GuestLogin -> {
                // Defers device-meta creation to subscription, creates a guest user, stores its
                // token, then loads the profile only to set the theme before reporting LoggedIn;
                // it does not go through getUserInfo.
                val disposable = Observable.defer(DeviceMetaCallable(this))
                    .flatMap { deviceMeta ->
                        loginService.createUser(deviceMeta)
                    }
                    .flatMap { token ->
                        val authToken = token.token
                        val accessToken = authToken.toString()
                        // Clearing first keeps values from an earlier session out of the new one.
                        loginPrefs.clearAll()
                        loginPrefs.setAccessToken(accessToken)
                        loginPrefs.setSessionActive(token.isFirstLogin)
                        // A token without a subject throws NullPointerException here, which
                        // reaches the error callback.
                        val userId = authToken.subject!!
                        if (loginFlags.loginV4Enabled()) loginService.getUserProfile()
                        else loginService.getProfile(userId)
                    }
                    .map { info ->
                        loginPrefs.clearSession()
                        loginPrefs.setTheme(info.userType!!)
                    }
                    .compose(IoMainRetryTransformer(0L))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        postSuccess(Effect.LoggedIn)
                    }, { t ->
                        postError(t)
                    })

                disposables.add(disposable)
            }

            is Event2.Submit -> {
                doLoginOrRegister()
            }

            is Event2.RefreshUser -> {
                // Rebuilds a Token by parsing the stored user name as a JWT and replays the
                // post-login steps; on failure, stored login data is invalidated after the error
                // is posted.
                val disposable = getUserInfo(
                    Observable.just(
                        Token(
                            JWT(loginPrefs.getUserName())
                        )
                    )
                )
                    .subscribe(ConsumerDispatcher(24, this), { t ->
                        postError(t)
                        loginPrefs.invalidate()
                    })
                disposables.add(disposable)
            }
            is Event2.Register -> {
                doLoginOrRegister()
            }
            is Event2.LinkOpened -> {
                postSuccess(Effect.OpenUrl(event.url))
            }
            is Event2.Dismiss -> {
                postSuccess(Effect.Finish)
            }
        }
    }

    /**
     * Stores the OTP on the current step, then either shows the next action or, past the last one,
     * steps back and submits. With two actions: null moves -1 to 0 and shows action 0. An OTP is
     * saved at 0 and index 1 shows action 1. The next OTP is saved at 1; index 2 equals the size,
     * so it returns to 1 and doLoginOrRegister runs.
     */
    fun advanceLoginAction(otp: String?) {
        if (otp != null && actionIndex != -1 && authTokens.isNotEmpty()) {
            authTokens[actionIndex].otpCode = otp
        }
        actionIndex += 1
        if (actionIndex < loginActions.size) {
            val loginAction = loginActions[actionIndex]
            postSuccess(Effect.ShowAction(loginAction))
        } else {
            // Restores the last valid index so later Next or FetchOtp calls still address an
            // existing token.
            actionIndex--
            doLoginOrRegister()
            analyticsTracker.trackLoginOrRegisterCalled(trackingId)
        }
    }

    /**
     * Posts the first identifier to get the list of steps, then resets state and starts at step 0.
     * When captcha is on, the phone is wrapped in a Captcha object, serialised with Gson and
     * Base64-encoded with NO_WRAP so the value has no line breaks.
     */
    fun doLoginAction(phone: String?, loginRequest: ActionRequest) {
        val disposable =
            (if (loginFlags.captchaEnabled()) {
                // The captcha token is sent as Base64-encoded JSON
                val captchaEncoded = Base64.encodeToString(
                    gson.toJson(Captcha(phone ?: ""))
                        .toByteArray(),
                    Base64.NO_WRAP
                )
                loginService.postLoginActionWithCaptcha(captchaEncoded, loginRequest)
            } else
                loginService.postLoginAction(loginRequest))
                .map { response: LoginActions ->
                    response.actions
                }
                .timeInterval()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val loginActions = response.value()
                        // State is reset before the empty check, so an empty response leaves
                        // neither actions nor tokens behind.
                        actionIndex = -1
                        this.loginActions = loginActions
                        authTokens.clear()
                        if (loginActions.isEmpty()) {
                            throw Exception("Empty Login Actions")
                        }

                        // One token slot per action keeps authTokens indices aligned with
                        // loginActions, which doLoginOrRegister checks.
                        for (i in loginActions.indices) {
                            authTokens.add(Token.Auth(deviceId = deviceInfo.primaryId))
                        }

                        advanceLoginAction(null)
                        analyticsTracker.trackRegApiTime(response.time(), trackingId)
                    },
                    { t: Throwable -> postError(t) })

        disposables.add(disposable)
    }

    /**
     * Registers when any action is REGISTER_OTP; otherwise it logs in with every collected token.
     * Either result is passed through getUserInfo, whose result goes to the consumer.
     */
    fun doLoginOrRegister() {
        val registerAction =
            loginActions.firstOrNull { it.actionType == ActionType.REGISTER_OTP }
        val request = (
            if (registerAction != null) {
                Logger2.log("Register")
                Observable.fromCallable(CallableTask(0, this)).cast(String::class.java)
                    .flatMap { nnStr: String ->
                        val access = "$isdCode::$nnStr"
                        val isdCode = isdCode
                        val deviceId = deviceInfo.primaryId
                        val deviceMeta = DeviceMeta(deviceId = deviceId)
                        // first() throws NoSuchElementException when there are no token slots;
                        // registration uses the first step's token as mobile auth.
                        val mobileAuth = authTokens.first()
                        val loginRequest = LoginRequest(
                            isdCode = isdCode,
                            phoneNo = nnStr,
                            isOverride = true,
                            mobileAuth = mobileAuth,
                            deviceMeta = deviceMeta
                        )
                        loginRequest.isOverride = true
                        loginRequest.isdCode = isdCode
                        loginRequest.phoneNo = nnStr
                        loginRequest.mobileAuth = authTokens.first()
                        loginService.register(access, loginRequest)
                    }
            } else {
                val authTokens: List<Token.Auth> = authTokens
                val actions: List<LoginActions.Action> = loginActions
                val deviceId = deviceInfo.primaryId
                val socialAuth = pendingLoginToken
                val loginRequest = LoginRequest(deviceMeta = DeviceMeta(deviceId = deviceId))
                // The sizes match only if doLoginAction filled the list for the current set of
                // actions.
                if (authTokens.size != actions.size) {
                    throw IllegalArgumentException("authTokens.size != loginActions.size")
                }
                // Each EMAIL_OTP token becomes emailAuth and each LOGIN_OTP token becomes
                // mobileAuth. A later action of the same type overwrites an earlier one, and any
                // other type aborts the request.
                for (i in actions.indices) {
                    when (actions[i].actionType) {
                        ActionType.EMAIL_OTP -> {
                            loginRequest.emailAuth = authTokens[i]
                        }
                        ActionType.LOGIN_OTP -> {
                            loginRequest.mobileAuth = authTokens[i]
                        }
                        else -> {
                            throw IllegalArgumentException("Not a login request")
                        }
                    }

                }
                if (socialAuth != null) {
                    loginRequest.socialAuth = socialAuth
                }
                Logger2.log("Login")
                if (loginFlags.loginV4Enabled()) loginService.authenticate(
                    loginRequest
                ) else loginService.login(loginRequest)
            })

        val disposable = getUserInfo(request)
            .subscribe(ResultConsumer(1, this),
                { throwable ->
                    val e = with(ErrorMapper) { throwable.parseServiceError(-1) }
                    // Service error code 200104 shows the captcha instead of an error. Other
                    // errors are posted, using the raw throwable when mapping gives null. Stored
                    // login data is invalidated on every failure.
                    if (e != null && e.code == 200104) {
                        postSuccess(Effect.ShowCaptcha)
                    } else {
                        postError(e ?: throwable)
                    }
                    loginPrefs.invalidate()
                })

        disposables.add(disposable)
    }

    companion object {
    fun getDefaultCountryCode(): String {
        // Fixed region SG, passed to PhoneNumberUtil as the default region for numbers without a
        // country prefix.
        return "sg".uppercase()
    }
    }

    /**
     * Chains three steps on each token. It stores the token and fetches the profile, copies the
     * profile into the preference stores, then registers the device with its FCM token. It emits
     * the device-update response on the main thread; callers subscribe and keep the disposable.
     */
    fun getUserInfo(observable: Observable<Token>): Observable<Any> {
        return observable
            .flatMap {
                val authToken = it.token
                val accessToken = authToken.toString()
                val userId = authToken.subject!!
                // Runs before setAccessToken so no values from an earlier session remain beside
                // the new token.
                loginPrefs.clearAll()
                loginPrefs.setAccessToken(accessToken)
                loginPrefs.setSessionActive(it.isFirstLogin)
                if (loginFlags.loginV4Enabled()) loginService.getUserProfile()
                else loginService.getProfile(userId)
            }
            .map {
                // Case-sensitive check, since ignoreCase is false.
                val telco = loginPrefs.userId.contains("JP", false)
                if (telco) {
                    // JP accounts carry the full name in firstName: last name first, then first name
                    it.firstName?.let { fullName ->
                        val array = Regex("[ \u3000\u2003]").split(fullName, 0)
                        val last = array.getOrElse(0) { "" }
                        val first = array.getOrElse(1) { "" }
                        userPrefs.setLastName(last)
                        userPrefs.setFirstName(first)
                    }
                } else {
                    userPrefs.setFirstName(it.firstName ?: "")
                    userPrefs.setLastName(it.lastName ?: "")
                }
                sharedPrefs.putString("zendesk_Auth_Token", it.zendeskAuthToken ?: "", false)
                // A profile without userType throws here and fails the whole chain.
                loginPrefs.setTheme(it.userType!!)
                loginPrefs.setUserName("sg".uppercase())
                it.telcoInfo?.status?.let { status ->
                    loginPrefs.setRefreshToken(status)
                }
                loginPrefs.setRememberMe(it.telcoUser)
                loginPrefs.setUserId(it.finalIsdCode)
                loginPrefs.setSessionId(it.finalPhoneNo)
                loginPrefs.clearSession()
                it.externalId?.let { externalId ->
                    userPrefs.encryptAndPut("external_id", externalId)
                }
                it.telcoInfo?.billingInfo?.let { circlesInfo ->
                    accountStore.refreshToken = circlesInfo.billingAcctNo
                }
                // accountStore.accessToken is set only for confirmed emails, while the encrypted
                // user_email is stored either way.
                if (it.emailConfirmed == true)
                    it.email?.let { email ->
                        accountStore.accessToken = email
                    }
                it.email?.let { email ->
                    userPrefs.encryptAndPut("user_email", email)
                }
                it
            }
            .flatMap {
                // userId is read back from loginPrefs as written in the map step above, so this
                // step depends on that order.
                val userId = loginPrefs.userId
                val deviceId = deviceInfo.primaryId
                val deviceToken = deviceInfo.getSecondaryId()
                val deviceMeta = DeviceMeta(userId = userId, deviceId = deviceId, deviceToken = deviceToken, tokenType = "FCM")
                (if (loginFlags.loginV4Enabled().not()) {
                    loginService.updateDevice(deviceInfo.primaryId, deviceMeta)
                } else loginService.updateDevices(deviceMeta))
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parses with the given region as the default, formats in national style and strips
     * non-digits: "+65 9123 4567" becomes "9123 4567", then "91234567". Null or unparseable input
     * throws NumberParseException.
     */
    @Throws(NumberParseException::class)
    fun getNationalNumber(phone: String?, country: String?): String {
        val pnu = PhoneNumberUtil.getInstance()
        val numObject = pnu.parse(phone, country)
        return pnu.format(numObject, PhoneNumberUtil.PhoneNumberFormat.NATIONAL).replace("\\D".toRegex(), "")
    }
}
