package app.security.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Shares its name with kotlin.Result, but files in this package resolve to this class.
 */
data class Result(
    @JsonName("available_rewards")
    var available_rewards: AvailableRewards,
    @JsonName("page_title")
    var page_title: String,
    @JsonName("redeemed_reward_data")
    var redeemedRewardData: RedeemedRewardData
)
