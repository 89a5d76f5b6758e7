/*
 * Forwards dashboard interactions to ClickStreamTracker, one trackPage call per method, with no
 * state kept between calls. Click methods send UserAction.click with a single target, mostly the
 * dashboard view string; view methods send UserAction.viewLoaded. Every call names its event by a
 * string resource and uses ViewIdentifierType.uuid. Only trackResult passes extras, and no view
 * method passes a target.
 */
package lorreria

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import dashboard.DashboardTracker
import instrumentation2.ClickStreamTracker

/**
 * Both clicks pass a click string with the view string as its target. The carousel view passes
 * only its view string.
 */
class DashboardTrackerImpl : DashboardTracker {

    override fun trackGetStartedClick() {
        ClickStreamTracker.trackPage(
            R.string.click_get_started,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }

    /**
     * Passes no target and no extra arguments.
     */
    override fun trackCarouselViewed() {
        ClickStreamTracker.trackPage(
            R.string.view_first_page_of_carousel,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    /**
     * Unlike the other clicks here, this one targets the profile view string rather than the
     * dashboard.
     */
    override fun trackProfileClick() {
        ClickStreamTracker.trackPage(
            R.string.click_from_profile_page,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_profile)
        )
    }

    /**
     * Omits target and extras altogether, while trackCarouselViewed passes two explicit nulls in
     * those places.
     */
    override fun trackOnboardingShown() {
        ClickStreamTracker.trackPage(
            R.string.view_dashboard_onboarding,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid
        )
    }

    /**
     * The tutorial start and done clicks share the dashboard target and differ only in their click
     * string resource.
     */
    override fun tapDashboardTutorialStart() {
        ClickStreamTracker.trackPage(
            R.string.click_dashboard_tutorial_start,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }

    override fun tapDashboardTutorialDone() {
        ClickStreamTracker.trackPage(
            R.string.click_dashboard_tutorial_done,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }

    override fun trackBirthdayShare() {
        ClickStreamTracker.trackPage(
            R.string.click_birthday_bonus_share,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }

    override fun trackUpgrade() {
        ClickStreamTracker.trackPage(
            R.string.click_dashboard_upgrade,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }

    /**
     * The result text goes along as the "result" extra.
     */
    override fun trackResult(result: String) {
        // For example trackResult("failed") sends the upgrade-result view string with extras
        // mapOf("result" to "failed") and no target.
        ClickStreamTracker.trackPage(
            R.string.view_dashboard_upgrade_result,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            extras = mapOf("result" to result)
        )
    }

    /**
     * Despite the opt_in resource name, this is reported like the other dashboard clicks, with the
     * dashboard view as its target.
     */
    override fun trackFloatingTreasureClick() {
        ClickStreamTracker.trackPage(
            R.string.opt_in_treasure_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard)
        )
    }
}
