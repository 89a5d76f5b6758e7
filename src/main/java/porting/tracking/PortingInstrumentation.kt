/*
 * Implements the LoadingState hooks of the port-in flow by reporting each step to monitoring and
 * analytics. Most hooks record a NewRelic breadcrumb from a string resource. Some also log an
 * AnalyticsTracker event or a ClevertapUtils screen view or button interaction. The class keeps no
 * state, so the hooks can be called in any order and as often as the flow reaches each step.
 */
package porting.tracking

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.R

class PortingInstrumentation : LoadingState {

    override fun onPortInCalled() {
        NewRelicUtil.recordBreadcrumb(R.string.do_portIn_called, TAG, null)
    }

    override fun onPortInApiFailure() {
        NewRelicUtil.recordBreadcrumb(R.string.do_portIn_api_failure, TAG, null)
    }

    override fun onPortInApiSuccess(requestDetails: String?) {
        // Uses the literal tag "PortInFragment" here rather than TAG, unlike the other
        // breadcrumbs.
        NewRelicUtil.recordBreadcrumb(R.string.do_portIn_api_success, "PortInFragment", null)
        // The caller's requestDetails, which may be null, is passed straight into the event.
        AnalyticsTracker.logEvent(
            "portInRequest",
            "PortIn",
            "PortIn Requested",
            requestDetails,
            0
        )
    }

    override fun onPortInCancelled(sendAnalytics: Boolean) {
        NewRelicUtil.recordBreadcrumb(R.string.do_portIn_cancelled, TAG, null)
        // The breadcrumb is always recorded; the cancel event is logged only when the caller asks
        // for it.
        if (sendAnalytics) {
            AnalyticsTracker.logEvent(
                "circlesSwitchCancelPortin",
                "Circles Switch",
                "Circles Switch Port In Cancel",
                "",
                0
            )
        }
    }

    override fun onUploadNextDocument() {
        NewRelicUtil.recordBreadcrumb(R.string.do_upload_next_document, TAG, null)
    }

    override fun onPortingCancelSuccess() {
        NewRelicUtil.recordBreadcrumb(R.string.on_porting_cancel_done_success, TAG, null)
    }

    override fun onPortingCancelFailure() {
        NewRelicUtil.recordBreadcrumb(R.string.on_porting_cancel_done_failure, TAG, null)
    }

    override fun onPortInScreenViewed() {
        ClevertapUtils.trackScreenView(Item.PortInScreen, Owner.Growth, null)
    }

    /**
     * Records both a breadcrumb and a Clevertap interaction for the "Verify" button.
     */
    override fun onPortInValidated() {
        NewRelicUtil.recordBreadcrumb(R.string.port_in_validated, TAG, null)
        ClevertapUtils.trackInteraction(
            Item.Button, Owner.Growth, mapOf(
                "Button Name" to "Verify"
            )
        )
    }

    /**
     * Records only a Clevertap interaction for the "Next" button, with no breadcrumb.
     */
    override fun onNextClicked() {
        ClevertapUtils.trackInteraction(
            Item.Button, Owner.Growth, mapOf(
                "Button Name" to "Next"
            )
        )
    }

    /**
     * TAG is the breadcrumb tag for every hook except onPortInApiSuccess.
     */
    private companion object {
        const val TAG = "d1"
    }
}
