/*
 * One table row giving a category with its standard and exclusive cashback values as nullable
 * strings.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class CashbackDetails(
	@field:SerializedName("category") val category: String? = null,
	@field:SerializedName("standard") val standard: String? = null,
	@field:SerializedName("exclusive") val exclusive: String? = null
)
