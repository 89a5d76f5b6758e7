package app.order.model

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null and stays null when its key is absent, so readers must handle each
 * one missing.
 */
class ShopSlotSelection {
    @JsonName("delivery_slots")
    var deliverySlots: List<DeliverySlot>? = null

    @JsonName("user")
    var user: User? = null

    @JsonName("popup_button")
    var popupButton: EntertainerResponse.ActionButton? = null

    @JsonName("selected_planid")
    var selectedPlanId: String? = null
}
