package app.shopback

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The user's cashback card of the dashboard: the progress to the goal, the deals and the shops.
 */
data class CashbackResult(
    @SerializedName("is_progress_hidden") val isProgressHidden: Boolean = false,
    @SerializedName("percentage") val percentage: String? = null,
    @SerializedName("is_completed") val isCompleted: Boolean = false,
    @SerializedName("progress") val progress: Float = 0f,
    @SerializedName("upsized_progress") val upsizedProgress: Float = 0f,
    @SerializedName("upsized_cashback_title") val upsizedCashbackTitle: String? = null,
    @SerializedName("deals_title") val dealsTitle: String? = null,
    @SerializedName("deals_subtitle") val dealsSubtitle: String? = null,
    @SerializedName("background_image") val backgroundImage: String? = null,
    @SerializedName("shops") val shops: List<ShopProductsItem>? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("items") val items: List<ShopProductsItem>? = null
)
