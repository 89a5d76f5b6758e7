/*
 * Tracking calls for the credit-card change flow: form load, continue, profile data request and
 * result, and cancel.
 */
package app.tracking

interface CreditCardTracker {
    fun trackCancelChangeCc()
    fun trackContinueClick()
    fun trackProfileDataRequested()
    fun trackProfileResult(success: Boolean)
    fun trackCardFormLoaded(screenName: String)
}
