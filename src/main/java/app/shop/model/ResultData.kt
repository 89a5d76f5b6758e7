package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Each section defaults to null and may be absent independently.
 */
data class ResultData(
    @b("page_title") val toolbarTitle: String? = null,
    @b("user_progress") val progressDetails: ProgressDetails? = null,
    @b("exclusive_deals") val shopExclusiveData: ShopExclusiveData? = null,
    @b("partners") val partnersData: PartnersData? = null,
    @b("help_data") val helpData: HelpData? = null
)
