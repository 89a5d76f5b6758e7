/*
 * Builds the OTP request for a login action, choosing phone or email delivery and the request type
 * from the action's type. The view model supplies the device id and ISD code, and parses the phone
 * number. Its saved phone decides which email variant is built. As a Callable, the parse exception
 * reaches whoever runs it.
 */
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

    /**
     * The annotation declares NumberParseException for Java callers; only branches that call
     * getNationalNumber parse a number.
     */
    @Throws(NumberParseException::class)
    override fun call(): OtpRequest {

        return when (loginAction.actionType) {

            // Phone login sends the number parsed against isoCountryCode with the view model's ISD
            // code, a duration of 15 and the SMS auth mode.
            ActionType.LOGIN_OTP -> {

                val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                OtpRequest(
                    deviceId = viewModel.deviceInfo.primaryId,
                    email = null,
                    isdCode = viewModel.isdCode,
                    otpDuration = 15, phoneNo = nationalNumber, channel = null,
                    authMode = AuthMode.ENHANCED_SMS,
                    requestType = RequestType.LOGIN_MOBILE_OTP, activity = null,
                )
            }

            // Identical to the login branch except that the request type is REGISTER_WITH_OTP.
            ActionType.REGISTER_OTP -> {
                val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                OtpRequest(
                    deviceId = viewModel.deviceInfo.primaryId, email = null,
                    isdCode = viewModel.isdCode, otpDuration = 15, phoneNo = nationalNumber, channel = null,
                    authMode = AuthMode.ENHANCED_SMS,
                    requestType = RequestType.REGISTER_WITH_OTP, activity = null,
                )
            }

            // Here phoneNumber may hold an email address; whether a phone was saved earlier picks
            // the request built.
            ActionType.EMAIL_OTP -> {
                // With no saved phone, phoneNumber is sent as the email, falling back to an empty
                // string when null, and no phone fields are set.
                if(viewModel.savedPhone == null) {

                    return OtpRequest(
                        deviceId = viewModel.deviceInfo.primaryId, email = phoneNumber ?: "",
                        isdCode = null, otpDuration = 15, phoneNo = null, channel = null,
                        authMode = AuthMode.ENHANCED_EMAIL_OTP, requestType = RequestType.LOGIN_EMAIL_OTP, activity = null,
                    )

                } else {
                    // With a saved phone, the request is keyed by phone number and asks for
                    // verification over the email channel.
                    val nationalNumber = viewModel.getNationalNumber(phoneNumber, isoCountryCode)
                    OtpRequest(
                        deviceId = viewModel.deviceInfo.primaryId, email = null,
                        isdCode = viewModel.isdCode, otpDuration = 15, phoneNo = nationalNumber,
                        channel = "email",
                        authMode = AuthMode.ENHANCED_EMAIL_OTP, requestType = RequestType.VERIFY_EMAIL_OTP, activity = "verification",
                    )
                }
            }
        }
    }
}
