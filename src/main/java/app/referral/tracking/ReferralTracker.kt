/*
 * Turns referral dashboard interactions into analytics events. Each Instrumentation callback picks
 * a string resource id and hands it to trackReferral, which sends a click to ClickStreamTracker on
 * the referral view. View load, rewards click and share click also send a Clevertap event.
 * onShareClick picks its resource ids, Clevertap item and owner from a feature flag.
 */
package app.referral.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import instrumentation2.ClickStreamTracker

/**
 * User interaction event track for Referral Dashboard
 */

class ReferralTracker : Instrumentation {

    /**
     * Always sends UserAction.click. otherId becomes a one-element list when given and null
     * otherwise. For example, onLearnMoreClick sends listOf(R.string.view_dashboard), while
     * onEditClick sends null.
     */
    fun trackReferral(itemId: Int, otherId: Int? = null) {
        //User Action track for Referral dashboard
        ClickStreamTracker.trackPage(itemId,
            UserAction.click,
            ViewIdentifierType.referral,
            null,
            otherId?.let { listOf(it) },
            null)
    }


    // ClickStream Events
    override fun onViewLoaded() {
        // A view load is sent to both ClickStream and Clevertap.
        ClickStreamTracker.trackPage(R.string.referral_view,
            UserAction.viewLoaded, ViewIdentifierType.referral, null, null, null)
        // The Clevertap view event is sent with a null third argument; only item and owner are
        // set.
        ClevertapUtils.trackViewEvent(Item.Referral, Owner.Referral, null)
    }

    override fun onLeaderboardsClick() {
        trackReferral(R.string.referral_leaderboards_click)
    }

    override fun onEditClick() {
        trackReferral(R.string.referral_edit_click)
    }

    override fun onLearnMoreClick() {
        trackReferral(R.string.referral_learn_more_click, R.string.view_dashboard)
    }

    /**
     * Rewards is the only plain click that also reports to Clevertap, under Owner.Referral.
     */
    override fun onRewardsClick() {
        trackReferral(R.string.referral_rewards_click)
        // Clevertap event for rewards click
        ClevertapUtils.trackClickEvent(Item.ReferralRewardsClick, Owner.Referral)
    }

    override fun onTermsClick() {
        trackReferral(R.string.referral_terms_click)
    }

    override fun onOutgoingClick() {
        trackReferral(R.string.referral_outgoing_click)
    }

    override fun onShareClick() {
        // CX owner: the plain share id with no extra id, and Clevertap ReferralShareSg under
        // Owner.CX. Otherwise: the twau id with view_dashboard as the extra id, and
        // ReferralShareTwAu under Owner.Referral.
        if (FeatureFlags.getInstance().isOwnerCX()) {
            trackReferral(R.string.referral_share_click)
            ClevertapUtils.trackClickEvent(Item.ReferralShareSg, Owner.CX)
        } else {
            trackReferral(R.string.referral_share_click_twau, R.string.view_dashboard)
            ClevertapUtils.trackClickEvent(Item.ReferralShareTwAu, Owner.Referral)
        }

    }

    // Share results, one click event per channel the referral code went out through
    override fun trackFacebookShare() {
        trackReferral(R.string.referral_share_facebook_click)
    }

    override fun trackInstagramShare() {
        trackReferral(R.string.referral_share_instagram_click)
    }

    override fun trackSmsShare() {
        trackReferral(R.string.referral_share_sms_click)
    }

    override fun trackWhatsAppShare() {
        trackReferral(R.string.referral_share_whatsapp_click)
    }
}
