/*
 * Wallet creation reply: an optional code and WalletResult, both null by default.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class CreateWalletResponse(
	@field:SerializedName("code") val code: Int? = null,
	@field:SerializedName("result") val result: WalletResult? = null
)
