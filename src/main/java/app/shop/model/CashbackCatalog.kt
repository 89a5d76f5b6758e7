/*
 * Cashback catalog page sections: a header string, the cashback table and a footer, all nullable.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class CashbackCatalog(
	@field:SerializedName("header") val header: String? = null,
	@field:SerializedName("cashback_data") val cashbackData: CashbackData? = null,
	@field:SerializedName("footer") val footer: Footer? = null
)
