package app.shopback

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Constructed without arguments, result is null and success is false.
 */
data class ShopbackResponse(
    @JsonName("result") var result: Result? = null,
    @JsonName("success") var success : Boolean = false

)
