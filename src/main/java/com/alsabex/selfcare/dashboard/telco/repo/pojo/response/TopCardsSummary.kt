package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.data.model.BaseDataModel
import com.google.gson.annotations.SerializedName as b

/**
 * A null banner list and an empty list are distinct states.
 */
data class TopCardsSummary(
    @field:b("banners") var banners: List<BannerItem>? = null,
    @field:b("priority") var priority: Int? = null
) : BaseDataModel()
