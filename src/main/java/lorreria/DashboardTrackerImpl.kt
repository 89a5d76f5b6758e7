package lorreria

import androidx.appcompat.widget.c1_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import dashboard.DashboardTracker
import instrumentation2.ClickStreamTracker

/**
 * Both clicks pass a view string and a click string to c1_2.e with 40. The carousel view goes
 * through ClickStreamTracker instead.
 */
class DashboardTrackerImpl : DashboardTracker {

    override fun trackGetStartedClick() {
        c1_2.e(
            R.string.view_dashboard,
            R.string.click_get_started,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * Passes 56 where the click events pass 40, with no extra arguments.
     */
    override fun trackCarouselViewed() {
        ClickStreamTracker.trackPageWithDefaults(
            R.string.view_first_page_of_carousel,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackProfileClick() {
        c1_2.e(
            R.string.view_profile,
            R.string.click_from_profile_page,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }
}
