package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Partner tile in the shop listing. Every field is optional, and showTag and comingSoon are false
 * when they are not given.
 */
data class ShopPartnersItemsList(
    @JsonName("product_id")
    val productId: String? = null,
    @JsonName("tag")
    val tag: String? = null,
    @JsonName("show_tag")
    val showTag: Boolean = false,
    @JsonName("brand_cover")
    val brandBackgroundImage: String? = null,
    @JsonName("title")
    val title: String? = null,
    @JsonName("brand_logo")
    val brandLogo: String? = null,
    @JsonName("subtitle")
    val subtitle: String? = null,
    @JsonName("description")
    val description: String? = null,
    @JsonName("coming_soon")
    val comingSoon: Boolean = false,
    @JsonName("action")
    val action: Action? = null,
)
