/*
 * Holds a list of BannerItem entries and a priority read by Gson; both are null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.data.model.BaseDataModel
import com.google.gson.annotations.SerializedName

data class TopCardsSummary(
    @field:SerializedName("banners") var banners: List<BannerItem>? = null,
    @field:SerializedName("priority") var priority: Int? = null
) : BaseDataModel()
