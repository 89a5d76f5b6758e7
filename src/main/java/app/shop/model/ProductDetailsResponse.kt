/*
 * Wraps a product-details reply: a status code, a success flag and an optional result.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class ProductDetailsResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("result") val result: ProductDetailsResult? = null
)
