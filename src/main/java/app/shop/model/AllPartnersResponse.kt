/*
 * Gson model pairing the partner list result with the response's success flag and code.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class AllPartnersResponse(

	@field:SerializedName("result")
	var result: AllPartnersResult?,

	@field:SerializedName("success")
	var success: Boolean,

	@field:SerializedName("code")
	var code: Int?
)
