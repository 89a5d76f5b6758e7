/*
 * Gson order body that combines the selected plan id, the SIM count, a delivery slot and a
 * delivery address; channel_name defaults to secondary_sim.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class MMSOrder(
	@SerializedName("selected_planid")
	val selectedPlanId: String,

	@SerializedName("channel_name")
	val channelName: String = "secondary_sim",

	@SerializedName("sim_count")
	val numberOfSims: Int,

	@SerializedName("delivery_slot")
	val deliverySlot: MMSDeliverySlot,

	@SerializedName("deliver_detail")
	val deliverDetail: MMSDeliveryDetail
)
