/*
 * Gson model of cashback results, with JSON keys mapped to differently named properties.
 */
package app.shopback

import com.google.gson.annotations.SerializedName
import app.purchase.Action

/**
 * Flags default to false and amounts to 0, so keys missing from the JSON read as false or zero.
 * image_banner_url fills background and cashbacks fills shopProductsItems, so renaming a property
 * keeps parsing working but changing a key breaks it.
 */
data class Result (
    @SerializedName("welcome_title") val welcomeTitle : String? = null,
    @SerializedName("welcome_subtitle") val welcomeSubtitle : String? = null,
    @SerializedName("total_cashback") val totalCashback : String? = null,
    @SerializedName("is_fully_covered") val isFullyCovered : Boolean = false,
    @SerializedName("cashback_title") val cashbackTitle : String? = null,
    @SerializedName("image_banner_url") val background : String? = null,
    @SerializedName("cashback_action") val cashbackAction : Action? = null,
    @SerializedName("cashbacks") val shopProductsItems : List<ShopProductsItems>? = null,
    @SerializedName("new_user") val newUser : Boolean = false,
    @SerializedName("percentage") val percentage : String? = null,
    @SerializedName("confirmed_value") val confirmedValue : Float = 0.0f,
    @SerializedName("pending_value") val pendingValue : Float = 0.0f
)
