/*
 * Handles a share target chosen from the referral share dialog. Each pick is sent to click-stream
 * and analytics tracking. For any package other than the first one checked, the listener builds a
 * plain-text send intent from the referral description and a web link. That intent is launched
 * through the result fragment, so the outcome returns to that fragment.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import app.share.ShareTarget
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseResultFragment
import instrumentation2.ClickStreamTracker
import instrumentation2.InstrumentationIdentifier
import java.util.Arrays

class ReferralImageShareListener(private val context: Activity,
                                 private val socialBaseFragment: BaseResultFragment,
                                 private val shareDetails: ReferralDataModel.ShareDetails
) : ErrorDialogs.ItemSelectedListener {
    /**
     * Fixed at false, so the webpage URL string resource is the one picked below.
     */
    private val showDownloadUrl = false
    private val customImageUrl:String = ""

    override fun onSelected(shareTarget: ShareTarget?) {
        shareTarget?.let {
            val postShareUrl = if (showDownloadUrl) {
                context.getString(R.string.circles_download_url)
            } else {
                context.getString(R.string.circles_webpage_url)
            }

            // The package name must match exactly; any other name, including ones that only share
            // a prefix, takes the send-intent branch.
            if ("com.twitter.android" == it.packageName) {
                // Twitter share
                ClickStreamTracker.sendTracked(
                    "8626af91-700a-4d18-85b0-1526a11be0f1", ViewIdentifierType.uuid,
                    null, UserAction.click, Arrays.asList("3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"),
                    InstrumentationIdentifier("com.twitter.android", ViewIdentifierType.socialShare.toString(), null)
                )
                AnalyticsTracker.logEvent(
                    "referralCodeShared",
                    "Referral Code",
                    "Referral Code Shared",
                    "Twitter share pressed",
                    0
                )

                // Read the image url from server settings when no custom one is set
                val applicationContext = context.applicationContext

                // The setting is read from the app-private server_settings preferences, with an
                // empty string when the key is absent.
                if (customImageUrl.isEmpty()) {
                    applicationContext.getSharedPreferences("server_settings", Context.MODE_PRIVATE)
                        .getString("setting_social_referral_image_url", "")
                }
            } else {
                ClickStreamTracker.sendTracked(
                    "8626af91-700a-4d18-85b0-1526a11be0f1", ViewIdentifierType.uuid,
                    null, UserAction.click, Arrays.asList("3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"),
                    InstrumentationIdentifier("com.whatsapp", ViewIdentifierType.socialShare.toString(), null)
                )
                // A prefix check, so "com.whatsapp.w4b" gets the WhatsApp label, and any other
                // package gets the SMS label.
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
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The description and the link are joined by one space, e.g. "Join me" becomes
                // "Join me " followed by the link.
                val shareMessage = "${shareDetails.normalDescription} $postShareUrl"
                // An explicit class name skips the system chooser; startActivity throws
                // ActivityNotFoundException if that activity is missing.
                shareIntent.setClassName(it.packageName,
                                         it.activityName)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                                     shareMessage)
                // Starting from the fragment with request code 100 routes the result to that
                // fragment's onActivityResult.
                socialBaseFragment.startActivityForResult(shareIntent, 100)
            }
        }
    }
}
