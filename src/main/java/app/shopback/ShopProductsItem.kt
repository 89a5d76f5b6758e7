package app.shopback

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * One shop of the cashback card: its logo, name and the cashback before and after an upsize.
 */
data class ShopProductsItem(
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("old_cashback") val oldCashback: String? = null,
    @SerializedName("new_cashback") val newCashback: String? = null,
    @SerializedName("action") val action: Action? = null
)
