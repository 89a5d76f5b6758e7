/*
 * Lists the callbacks a screen implements to follow email verification.
 */
package com.alsabex.selfcare.v2.login.emailverif

interface EmailVerificationCallbacks {
    fun showError(throwable: Throwable)
    fun onVerified()
    fun showOtpInput()
    fun hideKeyboard()
}
