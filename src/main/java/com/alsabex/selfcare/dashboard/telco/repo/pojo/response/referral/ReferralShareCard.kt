/*
 * Gson model of the referral sharing card: an optional summary holds the referral code, link,
 * prefix and text, plus a leaderboard button and a share button.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ReferralShareCard(
    @SerializedName("summary")
    val summary: Summary?
) : Serializable {
    /**
     * Has the same title and action shape as ReferralCard.ShareButton, but is a separate type.
     */
    data class LeaderboardButton(

    @SerializedName("action")
    val action: Action?,
    @SerializedName("title")
    val title: String?
    ): Serializable

    data class Summary(
        @SerializedName("referral_code")
        val referralCode: String?,
        @SerializedName("leaderboard_button")
        val leaderboardButton: LeaderboardButton?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("share_button_text")
        val shareButtonText: String?,
        @SerializedName("referral_text")
        val referralText: String?,
        @SerializedName("referral_link")
        val referralLink: String?,
        @SerializedName("referral_prefix")
        val referralPrefix: String?,
        @SerializedName("share_button")
        val referralshareBtn: ReferralCard.ShareButton?
    ) : Serializable
}
