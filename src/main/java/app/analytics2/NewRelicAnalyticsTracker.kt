/*
 * Implements AnalyticsTracker by forwarding each event to NewRelicUtil, either as a breadcrumb
 * keyed by a string resource or as a load-time event. It keeps no state. Where the caller supplies
 * a page name it is passed through; otherwise a fixed name is used.
 */
package app.analytics2

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class NewRelicAnalyticsTracker : AnalyticsTracker {
    override fun trackPageLoaded(name: String?) {
        NewRelicUtil.recordBreadcrumb(R.string.page_loaded, name, null)
    }

    override fun trackLoginOrRegisterCalled(pageName: String) {
        NewRelicUtil.recordBreadcrumb(
            R.string.do_login_or_register_called,
            pageName,
            null
        )
    }

    override fun trackOtpVerified() {
        // One verification records two events: a click-stream page event with a uuid identifier
        // first, then a breadcrumb.
        ClickStreamTracker.trackPage(
            R.string.otp_verification_completed,
            UserAction.verificationSucceed, ViewIdentifierType.uuid, null, null, null
        )
        // The page name here is fixed and is not taken from the caller.
        NewRelicUtil.recordBreadcrumb(
            R.string.do_login_or_register_success,
            "PickLoginFragment", null
        )
    }

    override fun trackOtpButtonClicked() {
        NewRelicUtil.recordBreadcrumb(R.string.otp_button_clicked, "OTPFragment", null)
    }

    override fun trackOtpApiTime(time: Long, pageName: String) {
        // NewRelicUtil takes its arguments in a different order from this method: page name, then
        // time, then the resource id.
        NewRelicUtil.recordLoadTimeEvent(pageName, time, R.string.otp_api_time)
    }

    override fun trackEmailOtpInputCompleted() {
        NewRelicUtil.recordBreadcrumb(R.string.otp_input_completed, "EmailOtpFragment", null)
    }

    override fun trackRegApiTime(time: Long, pageName: String) {
        NewRelicUtil.recordLoadTimeEvent(pageName, time, R.string.reg_api_time)
    }
}
