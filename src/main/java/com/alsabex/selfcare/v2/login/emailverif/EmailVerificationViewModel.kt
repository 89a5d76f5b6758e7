/*
 * Holds the state and network calls for verifying an email with a one-time code. submitEmail
 * requests a code and stores the returned authId in the shared token, and requestOtp and
 * verifyEmail then read that same token. For this reason they use the id from the latest
 * successful submit. Each call sets isLoading, switches to the main thread before writing
 * LiveData, and reports its result through uiState. Every subscription is added to disposables.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.OtpRequest
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.util.EmailTextWatcher
import session.AuthTokens
import session.UserSession

class EmailVerificationViewModel(
        val authService: UserLoginApi,
        val userSession: UserSession,
        val deviceInfo: AuthTokens
) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()
    val isSubmitEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val isResendEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val email: MutableLiveData<String> = MutableLiveData("")
    val emailWatcher: MutableLiveData<TextWatcher> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * This one object is mutable and shared: submitEmail sets authId and verifyEmail sets otpCode
     * before sending it.
     */
    val token = Token.Auth(deviceInfo.primaryId)
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    init {
        // The watcher reports a Boolean that becomes isSubmitEnabled, so the save button follows
        // the email text.
        emailWatcher.value = EmailTextWatcher { isSubmitEnabled.value = it }
    }

    fun requestOtp() {
        // A missing or null otp_code becomes the fallback text. A non-String value makes the cast
        // throw, which leads to Failed. doOnSubscribe runs on the calling thread and sets LiveData
        // directly, so this must be called from the main thread.
        val b = authService.getOtpStatus(token.authId)
                .map { it["otp_code"] as String? ?: "OTP not found!" }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoading.value = true }
                .subscribe({
                    isLoading.value = false
                    uiState.value = UiState.OtpReceived(it)
                }) {
                    isLoading.value = false
                    uiState.value = UiState.Failed(it)
                }
        disposables.add(b)
    }

    fun submitEmail() {
        // Both buttons are disabled to block repeat submits. Both result branches enable them
        // again.
        isSubmitEnabled.value = false
        isResendEnabled.value = false
        // The !! throws only if email was set to null; it starts as an empty string.
        val b = authService.sendUserOtp(
                "auth",
                OtpRequest(
                        deviceId = deviceInfo.primaryId,
                        email = email.value!!,
                        authMode = AuthMode.ENHANCED_EMAIL_OTP,
                        requestType = RequestType.VERIFY_EMAIL_OTP
                )
        )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoading.value = true }
                .subscribe({
                    isLoading.value = false
                    // authId is stored before Verified is emitted, because LiveData observers run
                    // synchronously and may read the token at once.
                    token.authId = it.authId
                    uiState.value = UiState.Verified
                    isSubmitEnabled.value = true
                    isResendEnabled.value = true
                }) {
                    isLoading.value = false
                    isSubmitEnabled.value = true
                    isResendEnabled.value = true
                    uiState.value = UiState.Failed(it)
                }

        disposables.add(b)
    }

    fun verifyEmail(otpCode: String) {
        // The code is placed on the shared token, so the request carries both the authId and this
        // code.
        token.otpCode = otpCode
        val b = authService.verifyEmail(userSession.userId, token)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoading.value = true }
                .subscribe(EmailVerificationConsumer(0, this)) {
                    isLoading.value = false
                    uiState.value = UiState.Failed(it)
                }
        disposables.add(b)
    }

    override fun onCleared() {
        // Disposes any request still running, so no callback writes to LiveData after the view
        // model is gone.
        disposables.clear()
    }

    /**
     * The object states carry no data. OtpReceived holds the code text, and Failed holds the error
     * from whichever call failed.
     */
    sealed class UiState {
        object Idle : UiState()
        object Verified : UiState()
        object Dismissed : UiState()
        class OtpReceived(val otp: String) : UiState()
        class Failed(val error: Throwable) : UiState()
    }

}
