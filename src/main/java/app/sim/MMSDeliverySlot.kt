package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * deliveryMethod becomes "Home" only when a constructor call omits it.
 */
data class MMSDeliverySlot(

	@b("delivery_method")
	val deliveryMethod: String = "Home",

	@b("slot_id")
	val slot_id: Int,

	@b("delivery_date")
	val deliveryDate: String,

	@b("delivery_slot")
	val deliverySlot: String,

	@b("delivery_slot_fee")
	val deliverySlotFee: Int,

	@b("date_time")
	val dateTime: String
)
