/*
 * Records the plan usage screen view twice: first on ClickStreamTracker with the dashboard as
 * target and an A/B test extra, then as a Clevertap view event.
 */
package velvenix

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
     * a one-entry map.
     */
    override fun trackPlanUsageViewed() {
        ClickStreamTracker.trackPage(
            R.string.view_plan_usage,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            targets = ResourceStrings.fromResource(R.string.view_dashboard),
            extras = mapOf("ab_test" to "dashboardRevamp")
        )
        // Clevertap gets the RevampPlanDetails item under owner CX with null extras; the ab_test
        // pair goes only to the click stream.
        ClevertapUtils.trackViewed(Item.RevampPlanDetails, Owner.CX, null)
    }
}
