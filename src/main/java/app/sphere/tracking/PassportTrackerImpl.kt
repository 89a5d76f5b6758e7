/*
 * Sends passport screen views and clicks to ClickStreamTracker.trackSpherePage; it keeps no state,
 * and no call carries a data map. Most calls use ViewIdentifierType.sphere, but the order detail
 * view and the confirm order click use sphereOnboarding, which groups those two with the
 * onboarding events. Each click passes a source string: the two confirm clicks name their screen's
 * view event, while the dashboard and shop entry clicks name toolbar widget ids.
 */
package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

class PassportTrackerImpl : PassportTracker {

    override fun trackPassportDashboardViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_pssprt_view_dashboard, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    override fun trackActivationPageViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_pssprt_view_activation_page, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    override fun trackActivationSuccessViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_pssprt_view_activation_success, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    override fun trackActivationFailureViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_pssprt_view_activation_failure, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    /**
     * Tagged sphereOnboarding, matching trackConfirmOrderClicked, whose source is this event's
     * string.
     */
    override fun trackOrderDetailViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_pssprt_view_order_detail,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * The source is the home toolbar widget id rather than a passport view event, so this click is
     * attributed to the toolbar.
     */
    override fun trackDashboardEntryClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_pssprt_click_dashboard_entry,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.toolbar_home_widget_id),
            null,
        )
    }

    override fun trackShopEntryClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_pssprt_click_shop_entry,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.toolbar_shop_widget_id),
            null,
        )
    }

    /**
     * The source is the activation page view string that trackActivationPageViewed sends, and this
     * click stays in the sphere group.
     */
    override fun trackConfirmActivationClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_pssprt_click_confirm_activation,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_pssprt_view_activation_page),
            null,
        )
    }

    override fun trackConfirmOrderClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_pssprt_click_confirm_order,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_pssprt_view_order_detail),
            null,
        )
    }
}
