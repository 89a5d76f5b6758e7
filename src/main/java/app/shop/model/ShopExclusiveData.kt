/*
 * Pairs a background image with the list of exclusive-deal items, and either may be null.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class ShopExclusiveData(
    @SerializedName("background_image") var backgroundImage: String? = null,
    @SerializedName("items") val shopProductsItems: List<ShopExclusiveItems>? = null
)
