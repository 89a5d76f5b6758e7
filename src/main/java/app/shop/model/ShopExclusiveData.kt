package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * The items list may be null as well as empty.
 */
data class ShopExclusiveData(
    @b("background_image") var backgroundImage: String? = null,
    @b("items") val shopProductsItems: List<ShopExclusiveItems>? = null
)
