package app.shopback

import com.google.gson.annotations.SerializedName as JsonName
import app.purchase.Action

/**
 * Keys are remapped: old_cashback fills title, new_cashback fills subtitle, title fills
 * description.
 */
data class ShopProductsItems(
    @JsonName("image") var icon: String? = null,
    @JsonName("old_cashback") var title : String? = null,
    @JsonName("new_cashback") var subtitle : String? = null,
    @JsonName("title") var description : String? = null,
    @JsonName("action") val action : Action? = null

)
