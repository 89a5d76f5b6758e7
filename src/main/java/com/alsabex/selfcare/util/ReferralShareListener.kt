/*
 * Logs an analytics event for a chosen referral share target. For every package except the first
 * one checked, it sends the given message as plain text straight to that target's activity. The
 * launch is started from the activity, so no result is expected.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import analytics.AnalyticsTracker
import app.share.ShareTarget
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseResultFragment

class ReferralShareListener(private val activity: Activity,
                            private val socialBaseFragment: BaseResultFragment,
                            private val message: String
) : ErrorDialogs.ItemSelectedListener {

    override fun onSelected(shareTarget: ShareTarget?) {
        shareTarget?.let {
            activity.getString(R.string.circles_webpage_url)

            if ("com.twitter.android" == it.packageName) {
                // Twitter share
                AnalyticsTracker.logEvent(
                    "referralCodeShared",
                    "Referral Code",
                    "Referral Code Shared",
                    "Twitter share pressed",
                    0
                )
            } else {
                // Package prefix picks the label; anything not starting with the WhatsApp prefix
                // is logged as an SMS share.
                val eventLabel = if (it.packageName.startsWith("com.whatsapp")) {
                    "WhatsApp share pressed"
                } else {
                    "SMS share pressed"
                }
                AnalyticsTracker.logEvent(
                    "referralCodeShared",
                    "Referral Code",
                    "Referral Code Shared",
                    eventLabel,
                    0
                )
                // The intent names the target's exact activity, so no chooser is shown.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setClassName(it.packageName, it.activityName)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                activity.startActivity(shareIntent)
            }
        }
    }
}
