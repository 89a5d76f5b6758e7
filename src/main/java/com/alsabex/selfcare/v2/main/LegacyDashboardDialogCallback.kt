package com.alsabex.selfcare.v2.main

import analytics.AnalyticsTracker
import com.alsabex.selfcare.ui.dialog.ImageDialog
import reporting.LinkClickReporter

/** Forwards an ImageDialog link click to the activity and reports it. */
class LegacyDashboardDialogCallback(
    private val activity: LegacyDashboardActivity,
    private val analyticsData: AnalyticsTracker
) : ImageDialog.LinkListener {
    override fun onLinkClick(str: String?, str2: String?) {
        // Only the first link argument is forwarded and str2 is ignored; reporting happens after
        // handling.
        activity.handleEvent(str, null)
        LinkClickReporter.report(analyticsData.trackingId)
    }
}
