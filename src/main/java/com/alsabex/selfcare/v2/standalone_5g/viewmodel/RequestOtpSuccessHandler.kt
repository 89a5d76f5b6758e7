/*
 * Handles an OTP token returned by the request: it saves the token on the view model's order
 * request, then posts a Failure state with no message.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import com.alsabex.modules.login.api.model.login.Token
import kotlin.jvm.functions.Function1

internal class RequestOtpSuccessHandler(private val viewModel: Standalone5GViewModel) :
    Function1<Token.Auth, Unit> {
    override fun invoke(authToken: Token.Auth) {
        // The safe call skips storing the authId when createOrderRequest is null, but the state
        // below is still posted.
        viewModel.createOrderRequest?.otpToken = authToken.authId
        viewModel.postSuccess(
            Standalone5GViewModel.ViewState.Failure(
                null,
            ),
        )
    }
}
