package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Unlike the other responses, this one has no success flag, and both fields default to null.
 */
data class CreateWalletResponse(
	@field:b("code") val code: Int? = null,
	@field:b("result") val result: WalletResult? = null
)
