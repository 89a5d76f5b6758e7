package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Every part defaults to null, so an instance with no arguments is valid.
 */
data class CashbackCatalog(
	@field:b("header") val header: String? = null,
	@field:b("cashback_data") val cashbackData: CashbackData? = null,
	@field:b("footer") val footer: Footer? = null
)
