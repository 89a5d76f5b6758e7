/*
 * Passes an image dialog's link tap to the dashboard activity's event handling and to analytics.
 */
package com.alsabex.selfcare.v2.main

import analytics2.AnalyticsTracker
import com.alsabex.selfcare.data.model.notification.NotificationModel2 as NotificationModel
import com.alsabex.selfcare.ui.dialog.ImageDialog

/** Forwards an ImageDialog link click to the activity and reports it. */
class LegacyDashboardDialogCallback(
    private val activity: LegacyDashboardActivity,
    private val analyticsData: NotificationModel
) : ImageDialog.LinkListener {
    override fun onLinkClick(str: String?, str2: String?) {
        // A null link becomes an empty string, and the second argument is not used.
        activity.handleEvent(str.orEmpty(), null)
        AnalyticsTracker.instance.trackNotificationLinkOpened(analyticsData.title)
    }
}
