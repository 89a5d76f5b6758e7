/*
 * Holds the referral dashboard response as Gson maps it from JSON, with each SerializedName tying
 * a snake_case key to a property. The top-level class groups the sections: referred friends,
 * leaderboard, referral code, terms and reward. Each section is a nested class. Gson fills fields
 * reflectively, so a key missing from the JSON can leave a property declared non-null holding null
 * at runtime.
 */
package app.referral

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so it has no generated equals, copy or component
 * functions.
 */
class ReferralDashboard(

    @SerializedName("referred_friends_summary")
    val referredFriendsSummary: ReferredFriendsSummary,

    @SerializedName("leaderboard_summary")
    val leaderboardSummary: LeaderBoardSummary,

    @SerializedName("referral_code_summary")
    val referralCodeSummary: ReferralCodeSummary,

    @SerializedName("terms_and_condition")
    val termsAndCondition: TermsAndCondition,

    @SerializedName("description")
    val description: String,

    @SerializedName("referral_reward")
    val referralReward: ReferralReward
) {

    data class ReferredFriendsSummary(
        @SerializedName("action") val action: Action,
        @SerializedName("description") val description: String,
        @SerializedName("friends_referred_count") val friendsReferredCount: Int,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("title") val title: String
    )

    /**
     * broadcastAllEnabled and broadcastButton arrive separately, so the JSON decides whether the
     * broadcast action is on, independent of the button's text.
     */
    data class ReferralReward(
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("broadcast_button") val broadcastButton: BroadcastButton,
        @SerializedName("broadcast_all_enabled") val broadcastAllEnabled: Boolean,
        @SerializedName("title") val title: String,
        @SerializedName("snackbar_details") val snackBarDetails: SnackBarDetails
    )

    data class SnackBarDetails(
        @SerializedName("title") val title: String
    )

    data class BroadcastButton(
        @SerializedName("action") val action: Action,
        @SerializedName("title") val title: String
    )

    /**
     * rank is the only property in this model declared nullable, and it is typed as a String
     * rather than a number.
     */
    data class LeaderBoardSummary(
        @SerializedName("action") val action: Action,
        @SerializedName("description") val description: String,
        @SerializedName("rank") val rank: String?,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("title") val title: String
    )

    /**
     * shareBtn reuses the ShareButton type from ReferralCard, so both models parse that JSON
     * object the same way.
     */
    data class ReferralCodeSummary(
        @SerializedName("is_editable") val isEditable: Boolean,
        @SerializedName("magic_link_button_title") val magicLinkButtonTitle: String,
        @SerializedName("referral_code") val referralCode: String,
        @SerializedName("referral_text") val referralText: String,
        @SerializedName("referral_link") val referralLink: String,
        @SerializedName("title") val title: String,
        @SerializedName("share_button") val shareBtn: ReferralCard.ShareButton
    )

    data class TermsAndCondition(
        @SerializedName("action") val action: Action,
        @SerializedName("title") val title: String
    )
}
