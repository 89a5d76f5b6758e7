/*
 * Gson model of a delivery address as required strings: zipcode, country, unit, block and the
 * first address line.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class MMSDeliveryDetail(

	@SerializedName("zipcode")
	val zipcode: String,

	@SerializedName("country")
	val country: String,

	@SerializedName("unit")
	val unit: String,

	@SerializedName("block")
	val block: String,

	@SerializedName("address_line_1")
	val addressLine_1: String
)
