package com.alsabex.api.model.account

import java.io.Serializable

/**
 * Data usage in the bill cycle by source: the base plan, extra data, bonuses, boosts and plus
 * addons, with the promotion shown beside it.
 */
class DataUsageModel(
    val basic: UsageDataModel?,
    val extra: UsageDataModel?,
    val bonus: UsageDataModel?,
    val boost: UsageDataModel?,
    val plus: UsageDataModel?,
    val promotion: PromotionModel?
) : Serializable
