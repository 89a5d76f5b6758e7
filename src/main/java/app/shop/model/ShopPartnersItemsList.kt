/*
 * Holds one partner item parsed with Gson: texts, images, tag flags and an Action. SerializedName
 * maps each JSON key where it differs from the property name, such as brand_cover to
 * brandBackgroundImage. Every property has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class ShopPartnersItemsList(
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("show_tag")
    val showTag: Boolean = false,
    @SerializedName("brand_cover")
    val brandBackgroundImage: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("brand_logo")
    val brandLogo: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("coming_soon")
    val comingSoon: Boolean = false,
    @SerializedName("action")
    val action: Action? = null,
)
