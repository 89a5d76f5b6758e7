/*
 * Reports bills-screen user actions to two analytics backends, and sends page load times and
 * handled exceptions to New Relic. Each click handler first sends a click-stream event with a uuid
 * identifier and a source page string, then a CleverTap item owned by CX. The page-view handler
 * sends a viewLoaded event and a CleverTap event instead. The class keeps no state, so its methods
 * can be called in any order.
 */
package app.analytics.bills

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.R
import com.newrelic.agent.android.NewRelic
import instrumentation2.ClickStreamTracker
import logging.Logger2
import utils.ListUtils

class BillsAnalyticsTracker : AnalyticsTracker {
    override fun onDashboardClick() {
        // The dashboard click passes the dashboard uuid as its source, while the other clicks pass
        // the bills page string.
        ClickStreamTracker.trackPageAndNotify(R.string.bills_dashboard, ViewIdentifierType.uuid, UserAction.click, ListUtils.getString(R.string.dashboard_uuid))
        ClevertapUtils.trackItem(Item.BillsClickFromDashboard, Owner.CX)
    }

    override fun onViewPdfClick() {
        ClickStreamTracker.trackPageAndNotify(R.string.bills_pdf_request, ViewIdentifierType.uuid, UserAction.click, ListUtils.getString(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsViewPdf, Owner.CX)
    }

    override fun onChangeEmailClick() {
        ClickStreamTracker.trackPageAndNotify(R.string.bills_change_email, ViewIdentifierType.uuid, UserAction.click, ListUtils.getString(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsChangeEmail, Owner.CX)
    }

    override fun onSendEmailClick() {
        ClickStreamTracker.trackPageAndNotify(R.string.bills_send_email, ViewIdentifierType.uuid, UserAction.click, ListUtils.getString(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsSendEmail, Owner.CX)
    }

    override fun onChangeChargeClick() {
        ClickStreamTracker.trackPageAndNotify(R.string.bills_charge_to_change, ViewIdentifierType.uuid, UserAction.click, ListUtils.getString(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsChangeCC, Owner.CX)
    }

    override fun onBillsPageViewed() {
        // Unlike the click handlers, no source page string is passed here.
        ClickStreamTracker.trackPageAndNotify(R.string.bills_page, ViewIdentifierType.uuid, UserAction.viewLoaded)
        ClevertapUtils.trackEvent(R.string.ct_bills_viewed, null)
    }

    override fun onPageLoadTime(loadTime: Long) {
        // The load time is recorded under a fixed screen name, whatever screen calls it.
        NewRelicUtil.recordLoadTimeEvent("IntlBillFragment", loadTime, R.string.page_loaded)
    }

    override fun recordHandledException(message: String?, throwable: Throwable) {
        // When New Relic reporting is disabled, nothing is recorded.
        if (!NewRelicUtil.disabled) {
            // Only Exception subclasses are recorded, so an Error or other Throwable is dropped
            // silently. The message argument is never used.
            val exception = throwable as? Exception
            if (exception != null) {
                val attributes = NewRelicUtil.buildEventAttributes(R.string.handled_exception, null, null)
                try {
                    // Anything thrown while casting the attributes or recording is caught and
                    // logged at debug level, so the caller never sees a failure.
                    NewRelic.recordHandledException(exception, attributes as Map<String, Any>)
                } catch (e: Exception) {
                    Logger2.d(e)
                }
            }
        }
    }
}
