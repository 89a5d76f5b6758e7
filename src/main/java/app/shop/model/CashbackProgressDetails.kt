package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * The amount and percentage are strings, not numbers, and isFullyCovered defaults to false.
 */
data class CashbackProgressDetails(

	@field:b("progress_amount")
	var progressAmount: String? = null,

	@field:b("percentage")
	var pecentage: String? = null,

	@field:b("is_fully_covered")
	var isFullyCovered: Boolean = false,

	@field:b("confirmed_value")
	var confirmedValue: Float = 0.0f,

	@field:b("carried_over_value")
	var carriedOverValue: Float? = 0.0f,

	@field:b("pending_value")
	var pendingValue: Float = 0.0f,

	@field:b("pending_legend")
	var pendingLegend: String? = null,

	@field:b("confirmed_legend")
	var confirmedLegend: String? = null,

	@field:b("carried_over_legend")
	var carriedOverLegend: String? = null
)
