package app.shop.model

import com.google.gson.annotations.SerializedName

/**
 * Both column titles, the image tag and the row list may be null.
 */
data class CashbackData(
	@field:SerializedName("first_column_title") val firstColumn: String? = null,
	@field:SerializedName("second_column_title") val secondColumn: String? = null,
	@field:SerializedName("image_tag") val imageTag: String? = null,
	@field:SerializedName("rows") val rows: List<CashbackDetails>? = null
)
