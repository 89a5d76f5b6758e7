/*
 * Sends RalneNor delivery-flow UI events to two analytics sinks: click-stream page hits through
 * ClickStreamTracker.trackPage, and CleverTap events, screens or profile updates through
 * ClevertapUtils, all under Owner.Growth. The class holds no state, so its methods can be called
 * in any order and any number of times. Some methods feed both sinks. trackDeliveryInfoClick feeds
 * only the click stream, while the label, selection, shown and postal-code methods feed only
 * CleverTap. Nullable arguments go into the property maps as null values and are not filtered out.
 */
package analytics.ralnenor

import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R

class ClevertapRalneNorTracker : RalneNorTracker {
    override fun trackBuyNowClick(buttonTitle: String) {
        ClickStreamTracker.trackPage(
            R.string.scdr_sim_buy_now_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            null, null
        )
        // The click-stream hit above carries only the resource id, so the CleverTap event is the
        // one that records which button title was pressed.
        ClevertapUtils.trackEvent(Item.RalneNorDeliveryOrderNow,
            Owner.Growth,
            mapOf(Pair("Button Name", buttonTitle)))

    }

    override fun trackRalneNorSelected() {
        ClevertapUtils.trackScreen(Item.RalneNor, Owner.Growth, null)
    }

    override fun trackConfirmClick(buttonName: String?) {
        ClickStreamTracker.trackPage(
            R.string.scdr_sim_confirm_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            null, null
        )
        // Uses the same "Button Name" key as trackBuyNowClick, but the value here may be null
        // because the parameter is nullable.
        ClevertapUtils.trackEvent(Item.RalneNorDeliveryConfirmPopup,
            Owner.Growth,
            mapOf(Pair("Button Name", buttonName)))
    }

    override fun trackDeliveryInfoClick() {
        ClickStreamTracker.trackPage(
            R.string.scdr_sim_delivery_info_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            null, null
        )
    }

    override fun trackDeviceTypeLabel(textContent: String?) {
        ClevertapUtils.trackEvent(Item.RalneNorLabelDeviceType,
            Owner.Growth,
            mapOf(Pair("Text Content", textContent)))
    }

    override fun trackTimeSlotSelected(timeslot: String?) {
        ClickStreamTracker.trackPage(
            R.string.scdr_sim_pick_time_slot_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            null, null
        )
        ClevertapUtils.trackEvent(Item.RalneNorDeliveryTimeSlotSelected,
            Owner.Growth,
            mapOf(Pair("Timeslot Selected", timeslot)))
    }

    override fun trackMultiSimSelection(multiSimName: String?, multiSimDevice: String?) {
        // Writes both values to the user profile through updateProfile instead of recording an
        // event, and passes both even when one or both are null.
        ClevertapUtils.updateProfile(mapOf(Pair("Multi SIM name", multiSimName),
            Pair("Multi SIM Device", multiSimDevice)))
    }

    override fun trackDeliveryShown() {
        ClevertapUtils.trackScreen(Item.RalneNorDelivery, Owner.Growth, null)

    }

    override fun trackTimeSlotSectionShown() {
        // The property value is a fixed string and not caller input, so every call sends the same
        // map.
        ClevertapUtils.trackEvent(Item.RalneNorDeliveryTimeSlotSection,
            Owner.Growth,
            mapOf(Pair("Button Name", "Timeslot Section")))

    }

    override fun trackPostalCodeEntered(postalCode: String?) {
        // Sends two properties, a fixed "Button Name" of "Postal Code" and the entered code
        // itself. A null code is kept as a null value.
        ClevertapUtils.trackEvent(Item.RalneNorDeliveryZipCode,
            Owner.Growth,
            mutableMapOf(Pair("Button Name", "Postal Code"),
                Pair("Postal Code entered", postalCode)
            ))

    }

    override fun trackDeviceNameLabel(textContent: String?) {
        // Goes through ClevertapUtils.recordEvent, whereas the other event methods here use
        // trackEvent.
        ClevertapUtils.recordEvent(Item.RalneNorLabelDeviceName,
            Owner.Growth,
            mapOf(Pair("Text Content", textContent)))
    }

}
