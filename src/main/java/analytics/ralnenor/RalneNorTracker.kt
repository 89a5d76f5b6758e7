/*
 * Declares the analytics hooks fired by the RalneNor delivery flow. ClevertapRalneNorTracker
 * implements every method, so callers can hold this interface instead of the concrete tracker.
 */
package analytics.ralnenor

interface RalneNorTracker {

    fun trackBuyNowClick(buttonTitle: String)

    fun trackRalneNorSelected()

    fun trackConfirmClick(buttonName: String?)

    fun trackDeliveryInfoClick()

    fun trackDeviceTypeLabel(textContent: String?)

    fun trackTimeSlotSelected(timeslot: String?)

    fun trackMultiSimSelection(multiSimName: String?, multiSimDevice: String?)

    fun trackDeliveryShown()

    fun trackTimeSlotSectionShown()

    fun trackPostalCodeEntered(postalCode: String?)

    fun trackDeviceNameLabel(textContent: String?)

}
