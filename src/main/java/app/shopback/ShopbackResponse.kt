package app.shopback

import com.google.gson.annotations.SerializedName

/**
 * Constructed without arguments, result and data are null and success is false. data is the
 * dashboard's cashback card.
 */
data class ShopbackResponse(
    @SerializedName("result") var result: Result? = null,
    @SerializedName("success") var success : Boolean = false,
    @SerializedName("data") var data: CashbackResult? = null

)
