/*
 * Gson model of the new-order reply that keeps only secondary_details, as an untyped list.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class MMSNewOrderResponse(

	@SerializedName("secondary_details")
	val secondaryDetails: List<Any>
)
