/*
 * Reports the insurance flow's screen loads and taps to analytics, with one method per event and
 * no state kept between calls, so callers may invoke them in any order. Each load method makes one
 * trackPage call with the screen's string resource, UserAction.viewLoaded and null for its last
 * three arguments. Each tap method makes one PageItemTracking.track call with UserAction.click.
 * The events also sent to Clevertap are exactly the ones tagged ViewIdentifierType.uuid, and every
 * other event uses insurancePA. Clevertap view events go through ClevertapUtils.instance, while
 * Clevertap taps call trackClick on ClevertapUtils itself.
 */
package app.insurance

import androidx.appcompat.widget.PageItemTracking
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

/**
 * Sends each insurance screen view and tap to ClickStreamTracker. View events use
 * trackPage. Click events pass the owning view's resource first and the click's own
 * resource second. Root, device info and learn-more events are also sent to Clevertap.
 */
class InsuranceTracker : InsuranceCoordinator {

    /**
     * Root screen load, sent to both trackers; Clevertap receives it as Item.InsRoot with
     * Owner.Growth.
     */
    override fun trackRootViewLoaded() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_root_view,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null,
            null
        )

        ClevertapUtils.instance.trackView(Item.InsRoot, Owner.Growth, null)
    }

    /**
     * Tap on the root screen's next control, logged under the root view resource and sent to
     * Clevertap as Item.InsRootNext.
     */
    override fun trackRootNextClick() {
        PageItemTracking.track(
            R.string.insrnc_root_view,
            R.string.insrnc_root_next_click,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )

        ClevertapUtils.trackClick(Item.InsRootNext, Owner.Growth, null)
    }

    /**
     * Email verification screen load, sent only to ClickStreamTracker with the insurancePA
     * identifier type.
     */
    override fun trackEmailVerificationView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_email_verification_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * Tap on the email verification screen, logged against that screen's view resource.
     */
    override fun trackEmailVerificationClick() {
        PageItemTracking.track(
            R.string.insrnc_email_verification_view,
            R.string.insrnc_email_verification_click,
            40,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            null
        )
    }

    /**
     * Email OTP screen load; no tap method in this class logs under this view resource.
     */
    override fun trackEmailOtpView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_email_otp_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * Device info screen load, sent to both trackers and tagged uuid like the root screen events.
     */
    override fun trackDeviceInfoView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_device_info_view,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null,
            null
        )

        ClevertapUtils.instance.trackView(Item.InsDevInfo, Owner.Growth, null)
    }

    /**
     * Next tap on the device info screen; Clevertap receives it as Item.InsDevInfoNext.
     */
    override fun trackDeviceInfoNextClick() {
        PageItemTracking.track(
            R.string.insrnc_device_info_view,
            R.string.insrnc_device_info_next_click,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )

        ClevertapUtils.trackClick(Item.InsDevInfoNext, Owner.Growth, null)
    }

    override fun trackProductLandingView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_product_landing_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * Tap on the want control of the product landing screen, logged under that screen's view
     * resource.
     */
    override fun trackProductLandingWantClick() {
        PageItemTracking.track(
            R.string.insrnc_product_landing_view,
            R.string.insrnc_product_landing_want_click,
            40,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            null
        )
    }

    /**
     * Subscription failure screen load; no tap method exists for this screen.
     */
    override fun trackSubscriptionFailView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_subscrptn_fail_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    override fun trackSubscriptionDetailView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_subscrptn_detail_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * The confirm tap is logged under the subscription detail view, not under the confirm view
     * that trackSubscriptionConfirmView reports.
     */
    override fun trackSubscriptionDetailClick() {
        PageItemTracking.track(
            R.string.insrnc_subscrptn_detail_view,
            R.string.insrnc_subscrptn_detail_confirm_click,
            40,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            null
        )
    }

    override fun trackSubscriptionConfirmView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_subscrptn_confirm_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    override fun trackPolicyDetailView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_policy_detail_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * This is the only event here that carries extra fields: it passes 8 where every other tap
     * passes 40, and it passes a map instead of null.
     */
    override fun trackPolicyDetailOption(identifier: String?) {
        // identifier may be null and is still put in, so the map always has both keys;
        // identifierType holds the name of ViewIdentifierType.insurancePA, which matches the type
        // passed to track below.
        val pairs = arrayOf(
            "identifier" to identifier,
            "identifierType" to ViewIdentifierType.insurancePA.name
        )
        // The spread operator turns the array of pairs into mapOf's argument list.
        PageItemTracking.track(
            R.string.insrnc_policy_detail_view,
            R.string.insrnc_policy_detail_option_click,
            8,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            mapOf(*pairs)
        )
    }

    /**
     * Restart tap, logged under the policy detail view like the option taps.
     */
    override fun trackPolicyRestartClick() {
        PageItemTracking.track(
            R.string.insrnc_policy_detail_view,
            R.string.insrnc_policy_detail_restart_click,
            40,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            null
        )
    }

    override fun trackUnsubscribeView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_unsubscribe_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    /**
     * Cancel tap on the unsubscribe screen; the unsubscribe fail and success screens have load
     * events only.
     */
    override fun trackUnsubscribeCancelClick() {
        PageItemTracking.track(
            R.string.insrnc_unsubscribe_view,
            R.string.insrnc_unsubscribe_cancel_click,
            40,
            UserAction.click,
            ViewIdentifierType.insurancePA,
            null
        )
    }

    override fun trackUnsubscribeFailView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_unsubscribe_fail_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null
        )
    }

    override fun trackUnsubscribeSuccessView() {
        ClickStreamTracker.trackPage(
            R.string.insrnc_unsubscribe_success_view,
            UserAction.viewLoaded,
            ViewIdentifierType.insurancePA,
            null,
            null,
            null)
    }

    /**
     * The learn more tap is logged under the root view resource, so it counts as a tap on the root
     * screen, and it goes to Clevertap as Item.InsLearnMore.
     */
    override fun trackLearnMoreClick() {
        PageItemTracking.track(
            R.string.insrnc_root_view,
            R.string.insrnc_learn_more_click,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )

        ClevertapUtils.trackClick(Item.InsLearnMore, Owner.Growth, null)
    }
}
