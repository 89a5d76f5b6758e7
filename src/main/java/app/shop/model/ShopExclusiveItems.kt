package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * showTag and comingSoon default to false; action is the only read-only field, fixed at
 * construction.
 */
data class ShopExclusiveItems(
    @b("product_id") var productId: String? = null,
    @b("brand_logo") var brandLogo: String? = null,
    @b("tag") var tag: String? = null,
    @b("brand_cover") var brandBackgroundImage: String? = null,
    @b("title") var title: String? = null,
    @b("show_tag") var showTag: Boolean = false,
    @b("coming_soon") var comingSoon: Boolean = false,
    @b("subtitle") var subtitle: String? = null,
    @b("description") var description: String? = null,
    @b("action") val action: Action? = null
)
