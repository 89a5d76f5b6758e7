/*
 * Gson model carrying the available delivery slots, the user, an optional popup action button and
 * the selected plan id; every field is mutable and stays null until it is filled in.
 */
package app.order.model

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

class ShopSlotSelection {
    @SerializedName("delivery_slots")
    var deliverySlots: List<DeliverySlot>? = null

    @SerializedName("user")
    var user: User? = null

    @SerializedName("popup_button")
    var popupButton: EntertainerResponse.ActionButton? = null

    @SerializedName("selected_planid")
    var selectedPlanId: String? = null
}
