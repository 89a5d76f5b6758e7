package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

/**
 * View events carry no identifier type, except the order detail view, which is tagged
 * sphereOnboarding like the onboarding events.
 */
class PassportTrackerImpl : PassportTracker {

    override fun trackPassportDashboardViewed() {
        ClickStreamTracker.track(R.string.sph_pssprt_view_dashboard, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackActivationPageViewed() {
        ClickStreamTracker.track(R.string.sph_pssprt_view_activation_page, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackActivationSuccessViewed() {
        ClickStreamTracker.track(R.string.sph_pssprt_view_activation_success, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackActivationFailureViewed() {
        ClickStreamTracker.track(R.string.sph_pssprt_view_activation_failure, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackOrderDetailViewed() {
        ClickStreamTracker.track(
            R.string.sph_pssprt_view_order_detail,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    /**
     * The source is the home toolbar widget id, not a Sphere view string.
     */
    override fun trackDashboardEntryClicked() {
        ClickStreamTracker.track(
            R.string.sph_pssprt_click_dashboard_entry,
            38,
            UserAction.click,
            null,
            ListUtils.getString(R.string.toolbar_home_widget_id),
            null,
        )
    }

    /**
     * The source is the shop toolbar widget id.
     */
    override fun trackShopEntryClicked() {
        ClickStreamTracker.track(
            R.string.sph_pssprt_click_shop_entry,
            38,
            UserAction.click,
            null,
            ListUtils.getString(R.string.toolbar_shop_widget_id),
            null,
        )
    }

    /**
     * The source is the activation page string used by trackActivationPageViewed.
     */
    override fun trackConfirmActivationClicked() {
        ClickStreamTracker.track(
            R.string.sph_pssprt_click_confirm_activation,
            38,
            UserAction.click,
            null,
            ListUtils.getString(R.string.sph_pssprt_view_activation_page),
            null,
        )
    }

    /**
     * This is the only click here tagged sphereOnboarding. Its source is the order detail view
     * from trackOrderDetailViewed.
     */
    override fun trackConfirmOrderClicked() {
        ClickStreamTracker.track(
            R.string.sph_pssprt_click_confirm_order,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_pssprt_view_order_detail),
            null,
        )
    }
}
