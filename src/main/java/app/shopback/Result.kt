package app.shopback

import com.google.gson.annotations.SerializedName as JsonName
import app.purchase.Action

data class Result (
    @JsonName("welcome_title") val welcomeTitle : String? = null,
    @JsonName("welcome_subtitle") val welcomeSubtitle : String? = null,
    @JsonName("total_cashback") val totalCashback : String? = null,
    @JsonName("is_fully_covered") val isFullyCovered : Boolean = false,
    @JsonName("cashback_title") val cashbackTitle : String? = null,
    @JsonName("image_banner_url") val background : String? = null,
    @JsonName("cashback_action") val cashbackAction : Action? = null,
    @JsonName("cashbacks") val shopProductsItems : List<ShopProductsItems>? = null,
    @JsonName("new_user") val newUser : Boolean = false,
    @JsonName("percentage") val percentage : String? = null,
    @JsonName("confirmed_value") val confirmedValue : Float = 0.0f,
    @JsonName("pending_value") val pendingValue : Float = 0.0f
)
