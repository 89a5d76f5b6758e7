package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

data class ReferralShareCard(
    @b("summary")
    val summary: Summary?
) : Serializable {
    data class LeaderboardButton(

    @b("action")
    val action: Action?,
    @b("title")
    val title: String?
    ): Serializable

    /**
     * Every field is nullable, so any of them may be absent from a card.
     */
    data class Summary(
        @b("referral_code")
        val referralCode: String?,
        @b("leaderboard_button")
        val leaderboardButton: LeaderboardButton?,
        @b("title")
        val title: String?,
        @b("share_button_text")
        val shareButtonText: String?,
        @b("referral_text")
        val referralText: String?,
        @b("referral_link")
        val referralLink: String?,
        @b("referral_prefix")
        val referralPrefix: String?,
        @b("share_button")
        val referralshareBtn: ReferralCard.ShareButton?
    ) : Serializable
}
