/*
 * Declares the analytics events for page loads, login or register, OTP steps and API timings, with
 * times given in a Long.
 */
package app.analytics2

interface AnalyticsTracker {
    fun trackPageLoaded(name: String?)
    fun trackLoginOrRegisterCalled(pageName: String)
    fun trackOtpVerified()
    fun trackOtpButtonClicked()
    fun trackOtpApiTime(time: Long, pageName: String)
    fun trackEmailOtpInputCompleted()
    fun trackRegApiTime(time: Long, pageName: String)
}
