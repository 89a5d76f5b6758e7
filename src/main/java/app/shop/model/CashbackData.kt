package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Both column titles, the image tag and the row list may be null.
 */
data class CashbackData(
	@field:b("first_column_title") val firstColumn: String? = null,
	@field:b("second_column_title") val secondColumn: String? = null,
	@field:b("image_tag") val imageTag: String? = null,
	@field:b("rows") val rows: List<CashbackDetails>? = null
)
