/*
 * User cashback progress: an amount and a percentage as strings, plus confirmed, pending and
 * carried-over values, each with its own legend text.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

/**
 * Of the three Float values only carriedOverValue is nullable; the other two default to 0 and
 * cannot hold null.
 */
data class CashbackProgressDetails(

	@field:SerializedName("progress_amount")
	var progressAmount: String? = null,

	@field:SerializedName("percentage")
	var pecentage: String? = null,

	@field:SerializedName("is_fully_covered")
	var isFullyCovered: Boolean = false,

	@field:SerializedName("confirmed_value")
	var confirmedValue: Float = 0.0f,

	@field:SerializedName("carried_over_value")
	var carriedOverValue: Float? = 0.0f,

	@field:SerializedName("pending_value")
	var pendingValue: Float = 0.0f,

	@field:SerializedName("pending_legend")
	var pendingLegend: String? = null,

	@field:SerializedName("confirmed_legend")
	var confirmedLegend: String? = null,

	@field:SerializedName("carried_over_legend")
	var carriedOverLegend: String? = null
)
