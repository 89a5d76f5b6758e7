package app.shopback

import app.json.JsonName

/**
 * Constructed without arguments, result is null and success is false.
 */
data class ShopbackResponse(
    @JsonName("result") var result: Result? = null,
    @JsonName("success") var success : Boolean = false

)
