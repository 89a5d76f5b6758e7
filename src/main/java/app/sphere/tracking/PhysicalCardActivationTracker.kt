/*
 * Declares events for the physical card activation flow: three screen views and one click.
 */
package app.sphere.tracking

interface PhysicalCardActivationTracker {
    // Screen views
    fun trackSetCardPinViewed()
    fun trackActivatePhysicalViewed()
    fun trackActivateSuccessViewed()

    // User actions
    fun trackActivatePhysicalClicked()
}
