package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * All address fields are non-null Strings. MMSOrder requires one as deliverDetail.
 */
data class MMSDeliveryDetail(

	@b("zipcode")
	val zipcode: String,

	@b("country")
	val country: String,

	@b("unit")
	val unit: String,

	@b("block")
	val block: String,

	@b("address_line_1")
	val addressLine_1: String
)
