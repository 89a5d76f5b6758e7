package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The five-argument constructor omits deliveryMethod and starts at slot_id, so its positions
 * differ from the primary.
 */
data class DeliverySlot (
    @JsonName("delivery_method")
    val deliveryMethod: String,
    @JsonName("slot_id")
    val slot_id: Int,
    @JsonName("delivery_date")
    val deliveryDate: String,
    @JsonName("delivery_slot")
    val deliverySlot: String,
    @JsonName("delivery_slot_fee")
    val deliverySlotFee: Int,
    @JsonName("date_time")
    val dateTime: String
) {
    // Delivery is always to the home address
    constructor(slotId: Int, date: String, courierSlotName: String, cost: Int, dateTime: String) :
        this("Home", slotId, date, courierSlotName, cost, dateTime)
}
