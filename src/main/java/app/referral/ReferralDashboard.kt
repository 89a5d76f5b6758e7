package app.referral

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import com.google.gson.annotations.SerializedName as b

/**
 * Every property is a constructor parameter without a default, so each must be supplied whenever
 * an instance is created.
 */
class ReferralDashboard(

    @b("referred_friends_summary")
    val referredFriendsSummary: ReferredFriendsSummary,

    @b("leaderboard_summary")
    val leaderboardSummary: LeaderBoardSummary,

    @b("referral_code_summary")
    val referralCodeSummary: ReferralCodeSummary,

    @b("terms_and_condition")
    val termsAndCondition: TermsAndCondition,

    @b("description")
    val description: String,

    @b("referral_reward")
    val referralReward: ReferralReward
) {

    data class ReferredFriendsSummary(
        @b("action") val action: Action,
        @b("description") val description: String,
        @b("friends_referred_count") val friendsReferredCount: Int,
        @b("subtitle") val subtitle: String,
        @b("title") val title: String
    )

    /**
     * All fields are non-null, including the nested button and snackbar details, so each must be
     * present to build a reward.
     */
    data class ReferralReward(
        @b("subtitle") val subtitle: String,
        @b("broadcast_button") val broadcastButton: BroadcastButton,
        @b("broadcast_all_enabled") val broadcastAllEnabled: Boolean,
        @b("title") val title: String,
        @b("snackbar_details") val snackBarDetails: SnackBarDetails
    )

    data class SnackBarDetails(
        @b("title") val title: String
    )

    data class BroadcastButton(
        @b("action") val action: Action,
        @b("title") val title: String
    )

    /**
     * rank is the only nullable field in this model, so readers must handle a missing rank; every
     * other String here is non-null.
     */
    data class LeaderBoardSummary(
        @b("action") val action: Action,
        @b("description") val description: String,
        @b("rank") val rank: String?,
        @b("subtitle") val subtitle: String,
        @b("title") val title: String
    )

    /**
     * The share button type comes from ReferralCard, so changes to that class change this model as
     * well.
     */
    data class ReferralCodeSummary(
        @b("is_editable") val isEditable: Boolean,
        @b("magic_link_button_title") val magicLinkButtonTitle: String,
        @b("referral_code") val referralCode: String,
        @b("referral_text") val referralText: String,
        @b("referral_link") val referralLink: String,
        @b("title") val title: String,
        @b("share_button") val shareBtn: ReferralCard.ShareButton
    )

    data class TermsAndCondition(
        @b("action") val action: Action,
        @b("title") val title: String
    )
}
