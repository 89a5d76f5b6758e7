package app.sphere.tracking

/**
 * Click-stream events of the Sphere passport screens.
 */
interface PassportTracker {
    fun trackPassportDashboardViewed()
    fun trackActivationPageViewed()
    fun trackActivationSuccessViewed()
    fun trackActivationFailureViewed()
    fun trackOrderDetailViewed()
    fun trackDashboardEntryClicked()
    fun trackShopEntryClicked()
    fun trackConfirmActivationClicked()
    fun trackConfirmOrderClicked()
}
