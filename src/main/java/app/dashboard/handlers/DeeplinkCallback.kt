package app.dashboard.handlers

import com.alsabex.selfcare.ui.dashboard.DashboardFragment2
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.ImageDialog

/**
 * Opens the dialog's link path through DeeplinkParser with the dashboard's context and deeplink
 * container; the url argument is not used.
 */
class DeeplinkCallback(val dashboard: DashboardFragment2) : ImageDialog.LinkListener {

    override fun onLinkClick(linkPath: String, url: String) {
        DeeplinkParser.handleUrl(dashboard.context, dashboard.mDeeplinkContainer, linkPath, null)
    }
}
