/*
 * Describes one exclusive-deal card: product id, brand logo and cover, tag, texts, two flags and
 * an optional action, all parsed from JSON.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The brand_cover key is stored as brandBackgroundImage. showTag and comingSoon default to false
 * when absent.
 */
data class ShopExclusiveItems(
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("brand_logo") var brandLogo: String? = null,
    @SerializedName("tag") var tag: String? = null,
    @SerializedName("brand_cover") var brandBackgroundImage: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("show_tag") var showTag: Boolean = false,
    @SerializedName("coming_soon") var comingSoon: Boolean = false,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("action") val action: Action? = null
)
