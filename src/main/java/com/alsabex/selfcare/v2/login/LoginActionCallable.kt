package com.alsabex.selfcare.v2.login

import auth.OtpRequest
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.RequestType
import com.google.i18n.phonenumbers.NumberParseException
import java.util.concurrent.Callable

class LoginActionCallable(
    private val loginAction: LoginActions.Action,
    private val viewModel: LoginFlowViewModel,
    private val phoneNumber: String?,
    private val isoCountryCode: String,
) : Callable<OtpRequest> {

    @Throws(NumberParseException::class)
    override fun call(): OtpRequest {

        return when (loginAction.actionType) {

            ActionType.SEND_OTP -> {

                val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                OtpRequest(
                    viewModel.deviceIdProvider.getDeviceId(),
                    null,
                    viewModel.isdCode,
                    15, nationalNumber, null,
                    AuthMode.ENHANCED_SMS,
                    RequestType.LOGIN_MOBILE_OTP, null,
                )
            }

            ActionType.REGISTER_OTP -> {
                val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                OtpRequest(
                    viewModel.deviceIdProvider.getDeviceId(), null,
                    viewModel.isdCode, 15, nationalNumber, null,
                    AuthMode.ENHANCED_SMS,
                    RequestType.REGISTER_WITH_OTP, null,
                )
            }

            ActionType.SEND_EMAIL_OTP -> {
                if(viewModel.savedPhone == null) {

                    return OtpRequest(
                        viewModel.deviceIdProvider.getDeviceId(), email = phoneNumber ?: "",
                        regionCode = null, expireTime = 15, mobileNumber = null, otpType = null,
                        AuthMode.ENHANCED_EMAIL_OTP, RequestType.LOGIN_EMAIL_OTP, null,
                    )

                } else {
                    val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                    OtpRequest(
                        viewModel.deviceIdProvider.getDeviceId(), email = null,
                        viewModel.isdCode, 15, mobileNumber = nationalNumber,
                        otpType = "email",
                        AuthMode.ENHANCED_EMAIL_OTP, RequestType.VERIFY_EMAIL_OTP, "verification",
                    )
                }
            }
        }
    }
}
