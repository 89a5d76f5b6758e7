/*
 * Groups the sections of one page response: a toolbar title, user progress, exclusive deals,
 * partners and help data. Each section is optional.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class ResultData(
    @SerializedName("page_title") val toolbarTitle: String? = null,
    @SerializedName("user_progress") val progressDetails: ProgressDetails? = null,
    @SerializedName("exclusive_deals") val shopExclusiveData: ShopExclusiveData? = null,
    @SerializedName("partners") val partnersData: PartnersData? = null,
    @SerializedName("help_data") val helpData: HelpData? = null
)
