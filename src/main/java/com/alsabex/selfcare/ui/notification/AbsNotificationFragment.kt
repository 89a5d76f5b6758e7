/*
 * Shared base for notification screens that supplies the screen titles, hands deeplinks to the
 * host activity and logs notification analytics. onAttach keeps the host as deeplinkListener when
 * it implements DeeplinkManager.DeeplinkContainer, and onLinkClick passes it to DeeplinkParser.
 * onViewCreated logs one list-viewed event chosen by the NAVIGATION_SOURCE argument.
 * trackNotification maps each AnalyticsType to the events that subclasses report for item views
 * and taps, and viewedIds lets subclasses remember which notifications were already reported.
 */
package com.alsabex.selfcare.ui.notification

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import logging.Logger
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import analytics2.AnalyticsTracker as AnalyticsManager

abstract class AbsNotificationFragment : BaseFragment(), ImageDialog.LinkListener {

    enum class AnalyticsType {
        BOOST, CLICKED, VIEWED
    }

    /**
     * The screen title reads the preferences singleton directly, while the toolbar title uses the
     * injected settings; both switch their text on isNonCircles.
     */
    final override fun getScreenTitle(): String =
        if (CredentialsPreferences.getInstance().isNonCircles) "Non Orbit - Notifications" else "Notifications"

    final override fun getToolbarTitle(): String =
        if (settings.value.isNonCircles) getString(R.string.ncl_screen_notification_details) else getString(
            R.string.screen_notification_details
        )

    /**
     * This is lazy, so the preferences are resolved only the first time settings.value is read.
     */
    protected val settings: Lazy<CredentialsPreferences> = inject()
    /**
     * It holds the notification ids already reported as viewed and lives with the fragment
     * instance, so a recreated fragment starts empty.
     */
    val viewedIds = mutableSetOf<String>()
    var deeplinkListener: DeeplinkManager.DeeplinkContainer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This is null when the host does not implement DeeplinkContainer, and the null listener
        // is still passed on to DeeplinkParser.
        deeplinkListener =
            if (context is DeeplinkManager.DeeplinkContainer) context else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            val args = arguments
            // Without arguments the source is logged as Default. With arguments, only the two
            // known NAVIGATION_SOURCE values log an event, so a missing or unknown source logs
            // nothing.
            if (args == null) {
                AnalyticsTracker.logEvent(
                    "notificationListViewed",
                    "Notification",
                    "Default", "", 0
                )
            } else {
                when (args.getString("NAVIGATION_SOURCE", null)) {
                    "Notification Dialog" -> {
                        // The title passed by the notification dialog becomes the event label, or
                        // an empty string when the key is absent.
                        val title = args.getString("title", "")
                        AnalyticsTracker.logEvent(
                            "notificationListViewed",
                            "Notification",
                            "Notification Dialog", title, 0
                        )
                    }
                    "Deeplink" -> {
                        AnalyticsTracker.logEvent(
                            "notificationListViewed",
                            "Notification",
                            "Deeplink", "", 0
                        )
                    }
                }
            }
        }
    }

    final override fun onLinkClick(link: String?, actionText: String?) {
        // Null or empty links and clicks after the fragment is detached are ignored, and
        // actionText is not used.
        if (isAdded && !TextUtils.isEmpty(link))
            DeeplinkParser.handleUrl(context, deeplinkListener, link, null)
    }

    fun trackNotification(notif: NotificationModel2, type: AnalyticsType) {
        when (type) {

            AnalyticsType.VIEWED -> {
                Logger.tag("AnalyticsManagerCommon").log("trackNotificationViewedEvent: " + notif.title)
                AnalyticsTracker.logEvent(
                    "notificationEvents",
                    "Notification", "Viewed",
                    notif.title, 0
                )
            }
            AnalyticsType.CLICKED -> {
                // One tap can log zero, one or two events: one when the notification has an image,
                // labelled with the toolbar title, and one when it has a link, labelled with the
                // link itself.
                if (notif.imageUrl != null) {
                    AnalyticsTracker.logEvent(
                        "notificationItemTapped",
                        "Notification",
                        "Image Dialog", toolbarTitle, 0
                    )
                }

                val link = notif.link
                if (link != null) {
                    AnalyticsTracker.logEvent(
                        "notificationItemTapped",
                        "Notification",
                        "Deeplink", link, 0
                    )
                }
            }
            // Boost taps go to both trackers, and the second one gets the boost dialog title
            // rather than the notification title.
            AnalyticsType.BOOST -> {
                AnalyticsTracker.logEvent(
                    "notificationItemTapped",
                    "Notification",
                    "Boost", notif.title, 0
                )
                AnalyticsManager.instance.trackNotificationClickedEvent(getString(R.string.boost_dialog_title))
            }
        }
    }
}
