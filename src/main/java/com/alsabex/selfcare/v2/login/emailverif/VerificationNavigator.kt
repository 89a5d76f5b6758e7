package com.alsabex.selfcare.v2.login.emailverif

/** Steps of the e-mail verification flow that its child screens ask the host to take. */
interface VerificationNavigator {
    fun showError(throwable: Throwable)
    fun hideKeyboard()
    fun showOtpInput()
    fun onVerified()
}
