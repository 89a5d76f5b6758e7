package app.shopback

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Constructed without arguments, result and data are null and success is false. data is the
 * dashboard's cashback card.
 */
data class ShopbackResponse(
    @JsonName("result") var result: Result? = null,
    @JsonName("success") var success : Boolean = false,
    @JsonName("data") var data: CashbackResult? = null

)
