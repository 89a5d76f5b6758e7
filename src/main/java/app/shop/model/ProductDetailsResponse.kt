package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Every field has a default, so success is false unless set.
 */
data class ProductDetailsResponse(
    @b("code") val code: Int? = null,
    @b("success") val success: Boolean = false,
    @b("result") val result: ProductDetailsResult? = null
)
