/*
 * Gson model of a chosen delivery slot with its id, date, slot label, integer fee and date-time;
 * the delivery method defaults to Home when built in Kotlin.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class MMSDeliverySlot(

	@SerializedName("delivery_method")
	val deliveryMethod: String = "Home",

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
)
