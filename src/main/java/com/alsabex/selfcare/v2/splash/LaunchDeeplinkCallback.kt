/*
 * Handles the Branch session result for LaunchActivity by building the intent for the next screen.
 * It logs a notification tap, returns early when the activity is not active, and records a
 * view-loaded click-stream event. It then picks the target with q_2.setHomeActivity or
 * SplashAnimationActivity, adds parsed deeplink details and stores their fields, and copies the
 * launch intent's extras, action and data. Finally it stores the intent as pendingIntent and calls
 * showConsentOrContinue.
 */
package com.alsabex.selfcare.v2.splash

import json.Preferences
import analytics.AnalyticsTracker
import android.content.Intent
import androidx.compose.ui.input.pointer.q_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.util.ErrorDialogs
import instrumentation2.ClickStreamTracker
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

/**
 * LaunchActivity passes isRegistered as hasDeeplink and isNonCircles as checkNonCircle.
 */
class LaunchDeeplinkCallback(
    val activity: LaunchActivity,
    val hasDeeplink: Boolean,
    val checkNonCircle: Boolean
) : Branch.BranchReferralInitListener {
    @Override
    override fun onInitFinished(branchData: JSONObject?, error: BranchError?) {
        // This is logged before the isActive check, so the tap is recorded even if the activity
        // is gone.
        if ("action_generic_text" == activity.getIntent().getAction()) {
            AnalyticsTracker.logEvent(
                    "pushNotificationTapped",
                    "Notification",
                    "Device Notification",
                    activity.getIntent().getExtras()?.getString("title", "") ?: "",
                    0
            )
        }

        // Returning here leaves pendingIntent null, so no navigation follows.
        if (!activity.isActive) {
            return
        }

        ClickStreamTracker.track(
                "4e053794-3912-4a79-ba43-e007f91a826e",
                ViewIdentifierType.uuid,
                null,
                UserAction.viewLoaded,
                null
        )

        val intent = Intent()

        if (hasDeeplink) {
            // A NonCircles user whose nonCircles flag is off sees a cancelable error dialog, and
            // no pendingIntent is set.
            if (checkNonCircle && !activity.featureFlags.nonCircles()) {
                ErrorDialogs.createSimpleDialogFromResources(
                                activity,
                                R.string.dialog_error_title_non_circle,
                                R.string.dialog_error_message_non_circle
                        )
                        .run {
                            this.setCancelable(true)
                            show()
                        }
                return
            }
            q_2.setHomeActivity(activity, intent, activity.appConfig.telcoStatusValid)
        } else {
            intent.setClass(activity, SplashAnimationActivity::class.java)
        }

        // Nothing is added when branchData is null, parsing returns null, or clickBranchLink is
        // false; each field is stored only if non-empty, so an empty field keeps its earlier
        // stored value.
        branchData?.run {
            DeeplinkParser.parseDeeplink(Preferences(this))?.let { details ->
                if (details.clickBranchLink) {
                    intent.putExtra("deeplink_data_key", details)
                    details.productId.let { id ->
                        if (!id.isNullOrEmpty()) {
                            activity.appConfig.putString("product_id", id, false)
                        }
                    }
                    details.linkType.let { linkType ->
                        if (!linkType.isNullOrEmpty()) {
                            activity.appConfig.putString("link_type", linkType, false)
                        }
                    }
                    details.source.let { source ->
                        if (!source.isNullOrEmpty()) {
                            activity.appConfig.putString("source", source, false)
                        }
                    }
                    details.productCode.let { prdCode ->
                        if (!prdCode.isNullOrEmpty()) {
                            activity.appConfig.putString("product_code", prdCode, false)
                        }
                    }
                }
            }
        }

        // Intent.putExtras replaces keys that already exist, so a launch extra named
        // deeplink_data_key would overwrite the parsed details.
        activity.getIntent().getExtras()?.run(intent::putExtras)

        // The action is copied whichever target was chosen.
        intent.setAction(activity.getIntent().getAction())

        // The launch URI is forwarded only on the hasDeeplink path.
        activity.getIntent().getData()?.let { uri ->
            if (hasDeeplink) {
                intent.setData(uri)
            }
        }

        // The intent must be stored before the call below, because navigateToNext reads it.
        activity.pendingIntent = intent

        activity.showConsentOrContinue()
    }
}
