package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * channelName defaults to "secondary_sim". numberOfSims sits under the sim_count annotation.
 */
data class MMSOrder(
	@b("selected_planid")
	val selectedPlanId: String,

	@b("channel_name")
	val channelName: String = "secondary_sim",

	@b("sim_count")
	val numberOfSims: Int,

	@b("delivery_slot")
	val deliverySlot: MMSDeliverySlot,

	@b("deliver_detail")
	val deliverDetail: MMSDeliveryDetail
)
