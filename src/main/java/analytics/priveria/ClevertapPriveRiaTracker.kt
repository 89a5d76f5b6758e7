/*
 * Reports each step of the PriveRia flow to CleverTap through ClevertapUtils, always tagged
 * Owner.Growth. Screen views go to trackView with no extra properties, and taps and form submits
 * go to trackEvent with a map keyed by fixed display labels. No state is held, so the methods can
 * be called in any order. Only trackPrimaryButtonClick also writes to the user profile.
 */
package analytics.priveria

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

class ClevertapPriveRiaTracker : PriveRiaTracker {

    override fun trackSummaryView() {
        ClevertapUtils.trackView(Item.PriveRiaSummary, Owner.Growth, null)
    }

    /**
     * Nullable arguments such as location are put into the map as null values, not left out. The
     * map has no "Button Position" key, which is how this event differs from
     * trackPrimaryButtonClick.
     */
    override fun trackButtonClick(simCount:Int,btnTitle: String, location: String?) {
        ClevertapUtils.trackEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to location,
            "sim_count" to simCount,
        ))
    }

    /**
     * Same event as trackButtonClick plus a primary-button marker. Each call also sets the profile
     * property purchasedPriveRia to true.
     */
    override fun trackPrimaryButtonClick(simCount: Int, btnTitle: String, location: String?) {
        ClevertapUtils.trackEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to location,
            "sim_count" to simCount,
            "Button Position" to "Primary Button"
        ))

        ClevertapUtils.updateProfile(mapOf(
            "purchasedPriveRia" to true,
        ))
    }

    override fun trackPurchaseView() {
        ClevertapUtils.trackView(Item.PriveRiaPurchase, Owner.Growth, null)
    }

    override fun trackDeliveryDetailsSubmit(
        btnTitle: String,
        location: String?,
        postalCode: String?,
        streetName: String?,
        blockNo: String?,
        unitNo: String?,
        deliverySlot: String?,
        simCount: Int
    ) {
        // Logged as Item.Button with the same "Primary Button" marker as trackPrimaryButtonClick,
        // but it leaves the profile alone. Each address part and the slot go in as given, null
        // included. Unlike the click methods, simCount is the last parameter.
        ClevertapUtils.trackEvent(
            Item.Button,
            Owner.Growth, mapOf(
                "Item Name" to btnTitle,
                "Item Location" to location,
                "Postal Code entered" to postalCode,
                "Street Name Entered" to streetName,
                "Blk/Hse No Entered" to blockNo,
                "Unit No Entered" to unitNo,
                "Delivery Slot Selected" to deliverySlot,
                "sim_count" to simCount,
                "Button Position" to "Primary Button"
            )
        )
    }


    /**
     * Uses its own item, Item.PriveRiaTrackMyOrder, not Item.Button, and sends no SIM count.
     */
    override fun trackMyOrderClick(itemName: String?, itemLocation: String?) {
        ClevertapUtils.trackEvent(
            Item.PriveRiaTrackMyOrder, Owner.Growth, mapOf(
                "Item Name" to itemName,
                "Item Location" to itemLocation,
            )
        )
    }

    override fun trackDeliveryInfoView() {
        // All three views (summary, purchase and delivery info) differ only in their Item
        // constant.
        ClevertapUtils.trackView(Item.PriveRiaDeliveryInfo, Owner.Growth, null)
    }
}
