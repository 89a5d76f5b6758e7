/*
 * Sign-in callback that stores the received token on the fragment's view model as a pending
 * social-auth token, then submits a Register event.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.login.Token
import googlesignin.SignInHandler

class AuthTokenListener(private val fragment: WebSignUpFragment) : SignInHandler.SignInCallback {

    override fun onTokenReceived(authToken: String) {
        // Call viewmodel
        fragment.getViewModel().pendingLoginToken = Token.SocialAuth(null, authToken, null, "", null)
        fragment.getViewModel().submitAction(LoginFlowViewModel.Event2.Register, false)
    }
}
