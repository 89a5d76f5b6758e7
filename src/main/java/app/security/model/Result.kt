/*
 * Body of EarnBurnGachaResponse.result: one available reward, a page title and redeemed-reward
 * data.
 */
package app.security.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("available_rewards")
    var available_rewards: AvailableRewards,
    @SerializedName("page_title")
    var page_title: String,
    @SerializedName("redeemed_reward_data")
    var redeemedRewardData: RedeemedRewardData
)
