package app.shopback

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The user's cashback card of the dashboard: the progress to the goal, the deals and the shops.
 */
data class CashbackResult(
    @JsonName("is_progress_hidden") val isProgressHidden: Boolean = false,
    @JsonName("percentage") val percentage: String? = null,
    @JsonName("is_completed") val isCompleted: Boolean = false,
    @JsonName("progress") val progress: Float = 0f,
    @JsonName("upsized_progress") val upsizedProgress: Float = 0f,
    @JsonName("upsized_cashback_title") val upsizedCashbackTitle: String? = null,
    @JsonName("deals_title") val dealsTitle: String? = null,
    @JsonName("deals_subtitle") val dealsSubtitle: String? = null,
    @JsonName("background_image") val backgroundImage: String? = null,
    @JsonName("shops") val shops: List<ShopProductsItem>? = null,
    @JsonName("action") val action: Action? = null,
    @JsonName("items") val items: List<ShopProductsItem>? = null
)
