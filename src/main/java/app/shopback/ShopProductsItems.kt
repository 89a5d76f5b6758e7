/*
 * Gson model of one cashback item, with keys mapped to differently named properties.
 */
package app.shopback

import com.google.gson.annotations.SerializedName
import app.purchase.Action

/**
 * old_cashback fills title, new_cashback fills subtitle and title fills description.
 */
data class ShopProductsItems(
    @SerializedName("image") var icon: String? = null,
    @SerializedName("old_cashback") var title : String? = null,
    @SerializedName("new_cashback") var subtitle : String? = null,
    @SerializedName("title") var description : String? = null,
    @SerializedName("action") val action : Action? = null

)
