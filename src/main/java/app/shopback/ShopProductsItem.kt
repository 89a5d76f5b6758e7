package app.shopback

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * One shop of the cashback card: its logo, name and the cashback before and after an upsize.
 */
data class ShopProductsItem(
    @JsonName("image") val image: String? = null,
    @JsonName("title") val title: String? = null,
    @JsonName("old_cashback") val oldCashback: String? = null,
    @JsonName("new_cashback") val newCashback: String? = null,
    @JsonName("action") val action: Action? = null
)
