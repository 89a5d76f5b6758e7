package velvenix

import androidx.compose.ui.graphics.t0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import localization.ResourceStrings

class PlanUsageTrackerImpl : PlanUsageTracker {

    /**
     * Besides the page, this sends the dashboard string and the ab_test/dashboardRevamp pair from
     * t0_2.c.
     */
    override fun trackPlanUsageViewed() {
        ClickStreamTracker.trackPage(
            R.string.view_plan_usage,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            targets = ResourceStrings.fromResource(R.string.view_dashboard),
            extras = t0_2.c("ab_test", "dashboardRevamp")
        )
        // Each plan usage view is reported twice: once to ClickStreamTracker and once to
        // Clevertap.
        ClevertapUtils.trackViewed(Item.RevampPlanDetails, Owner.CX, null)
    }
}
