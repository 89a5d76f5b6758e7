/*
 * Gson model of a chosen delivery slot, with the id and fee as integers and the rest as strings.
 * The secondary constructor fills deliveryMethod, so its five arguments map in order:
 * courierSlotName becomes deliverySlot and cost becomes deliverySlotFee.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class DeliverySlot (
    @SerializedName("delivery_method")
    val deliveryMethod: String,
    @SerializedName("slot_id")
    val slot_id: Int,
    @SerializedName("delivery_date")
    val deliveryDate: String,
    @SerializedName("delivery_slot")
    val deliverySlot: String,
    @SerializedName("delivery_slot_fee")
    val deliverySlotFee: Int,
    @SerializedName("date_time")
    val dateTime: String
) {
    // Delivery is always to the home address
    constructor(slotId: Int, date: String, courierSlotName: String, cost: Int, dateTime: String) :
        this("Home", slotId, date, courierSlotName, cost, dateTime)
}
