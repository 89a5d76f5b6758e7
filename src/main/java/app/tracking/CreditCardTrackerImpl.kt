/*
 * Sends credit-card change events to several analytics backends, each method choosing its own.
 * Form loads go to a NewRelic breadcrumb and a click-stream page view; continue and profile calls
 * only record NewRelic breadcrumbs with the same fixed second argument; cancel goes to page-item
 * tracking and a CleverTap event.
 */
package app.tracking

import androidx.appcompat.widget.PageItemTracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.R

import instrumentation2.ClickStreamTracker


class CreditCardTrackerImpl : CreditCardTracker {
    override fun trackCardFormLoaded(screenName: String) {
        NewRelicUtil.recordBreadcrumb(R.string.credit_card_update_fragment_loaded, screenName, null)
        ClickStreamTracker.trackPage(R.string.bills_change_cc_page, UserAction.viewLoaded,
                ViewIdentifierType.uuid)
    }

    override fun trackContinueClick() {
        NewRelicUtil.recordBreadcrumb(R.string.cc_continue_click, "w", null)
    }

    override fun trackProfileDataRequested() {
        NewRelicUtil.recordBreadcrumb(R.string.get_profile_screen_data_called, "w", null)
    }

    override fun trackProfileResult(success: Boolean) {
        // The outcome travels as a single "success" attribute; the other breadcrumbs pass null
        // attributes.
        NewRelicUtil.recordBreadcrumb(R.string.get_profile_screen_data_result_success, "w",
                mapOf("success" to success))
    }

    override fun trackCancelChangeCc() {
        // Uses the same page string as the form-load page view, so cancel clicks attach to that
        // page.
        PageItemTracking.track(R.string.bills_change_cc_page, R.string.bills_change_cc_cancel, 40, UserAction.click,
                ViewIdentifierType.uuid, null)
        ClevertapUtils.recordEvent(Item.BillsChangeCCCancel, Owner.CX)
    }
}
