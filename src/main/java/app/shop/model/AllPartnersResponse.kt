package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * success is a non-null Boolean, while result and code may be null.
 */
data class AllPartnersResponse(

	@field:b("result")
	var result: AllPartnersResult?,

	@field:b("success")
	var success: Boolean,

	@field:b("code")
	var code: Int?
)
