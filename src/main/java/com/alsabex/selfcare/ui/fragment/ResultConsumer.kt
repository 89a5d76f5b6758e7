/*
 * Value consumer where the int type picks the branch, and target is cast to the class that branch
 * expects. Type 0 reads a combined beta and ticket-time result and may turn on a
 * SupportHelpFragment's callback section. Any other type finishes OTP login on a
 * LoginFlowViewModel: it tracks the event, saves the time and emits LoggedIn.
 */
package com.alsabex.selfcare.ui.fragment

import app.support.CombinedBooleanShouldShowCSButton as CallbackSectionResult
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import java.time.Instant
import reactive.ValueConsumer

class ResultConsumer(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : ValueConsumer<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                val result = t as CallbackSectionResult
                val fragment = target as SupportHelpFragment

                val userBetaResponse = result.userBetaResponse
                val zendeskTicketsIsValidTime = result.zendeskTicketsIsValidTime

                // If either part is null, the result is ignored.
                if (userBetaResponse != null && zendeskTicketsIsValidTime != null) {
                    val validTimeCode = zendeskTicketsIsValidTime.code
                    val userBetaResponseCode = userBetaResponse.statusCode

                    // A code below zero in either response means nothing changes; codes of 0 or
                    // more pass.
                    if (validTimeCode > -1
                        && userBetaResponseCode > -1
                    ) {
                        val betaResult = userBetaResponse.result
                        val allowResult = zendeskTicketsIsValidTime.result

                        if (betaResult != null && allowResult != null) {
                            val isBeta = betaResult.isBeta
                            val isAllow = allowResult.allow

                            // The callback section is shown only to beta users while tickets are allowed
                            if (isBeta && isAllow) {
                                // Only true is ever written here, so a false result leaves any
                                // earlier stored value as it was; the adapter is then notified so
                                // the list redraws.
                                fragment.settingsStore.putBoolean(
                                    "has_callback_section_key",
                                    true
                                )
                                fragment.adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            else -> {
                val viewModel = target as LoginFlowViewModel
                viewModel.analyticsTracker.trackOtpVerified()

                // Saves the current epoch milliseconds under registration_otp_received_on; in this
                // putLong the value comes before the key.
                Instant
                    .now()
                    .toEpochMilli()
                    .let { it ->
                        viewModel.secretPrefs.putLong(
                            it,
                            "registration_otp_received_on"
                        )
                    }

                // LoggedIn is emitted last, after the tracking call and the timestamp save; the log-in
                // screen moves on when it sees it.
                viewModel.postSuccess(LoginFlowViewModel.Effect.LoggedIn)
            }
        }
    }
}
