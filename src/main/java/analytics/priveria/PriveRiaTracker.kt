/*
 * The analytics calls a PriveRia screen can make: screen views, button taps, the delivery-details
 * submit and the track-my-order tap.
 */
package analytics.priveria

interface PriveRiaTracker {
    fun trackSummaryView()

    fun trackButtonClick(simCount:Int,btnTitle: String, location: String?)

    fun trackPrimaryButtonClick(simCount:Int,btnTitle: String, location: String?)

    fun trackPurchaseView()
    /**
     * Address parts and slot are nullable so a partly filled form can still be reported.
     */
    fun trackDeliveryDetailsSubmit(
        btnTitle: String,
        location: String?,
        postalCode: String?,
        streetName: String?,
        blockNo: String?,
        unitNo: String?,
        deliverySlot: String?,
        simCount: Int
    )
    fun trackMyOrderClick(itemName: String?, itemLocation: String?)
    fun trackDeliveryInfoView()
}
