package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * The cells are strings, not numbers, and each may be null.
 */
data class CashbackDetails(
	@field:b("category") val category: String? = null,
	@field:b("standard") val standard: String? = null,
	@field:b("exclusive") val exclusive: String? = null
)
