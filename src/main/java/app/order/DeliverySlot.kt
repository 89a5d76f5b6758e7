package app.order

import app.json.JsonName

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
    constructor(slot_id: Int, deliveryDate: String, deliverySlot: String, deliverySlotFee: Int, dateTime: String) :
        this("Home", slot_id, deliveryDate, deliverySlot, deliverySlotFee, dateTime)
}
