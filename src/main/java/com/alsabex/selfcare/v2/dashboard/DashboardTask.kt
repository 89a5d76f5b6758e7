/*
 * A Runnable whose work is chosen by taskType, with two untyped arguments that each branch casts
 * as it needs. Type 0 shows a no-connection banner on a DashboardFragment, and type 1 shows a
 * notification on a LegacyDashboardActivity and logs its title. Type 2 runs an optional runnable
 * and then shows an error toast, and any other type ends in an exception. Wrong argument types
 * surface as ClassCastException only when run is called.
 */
package com.alsabex.selfcare.v2.dashboard

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import java.net.UnknownHostException

import analytics.AnalyticsTracker
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.LegacyDashboardDialogCallback
import com.alsabex.selfcare.data.model.notification.NotificationModel2 as NotificationModel
import component.BaseRegistry as TaskQueue

class DashboardTask(
    private val taskType: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val result = firstArg as Result<*>
                val fragReference = secondArg as DashboardFragment
                // An UnknownHostException selects banner code -2; any other throwable, or none,
                // selects -1.
                if (result.throwable is UnknownHostException) {
                    fragReference.showNoConnectionBanner(-2, fragReference.callbacks.refreshLayout)
                } else {
                    fragReference.showNoConnectionBanner(-1, fragReference.callbacks.refreshLayout)
                }
            }
            1 -> {
                val activity = firstArg as LegacyDashboardActivity
                val notification = secondArg as NotificationModel
                val isFinishing = activity.isFinishing
                // The title is read outside the finishing check, so analytics logging below runs
                // even when the activity is finishing.
                val title = notification.title
                if (!isFinishing) {
                    val imageUrl = notification.imageUrl
                    // With no image URL, a non-blank link goes to handleEvent; otherwise fragment
                    // 2002 opens with the title and a navigation source.
                    if (imageUrl.isNullOrBlank()) {
                        val dialogLink = notification.link
                        if (!dialogLink.isNullOrBlank()) {
                            activity.handleEvent(dialogLink, null)
                        } else {
                            val args = Bundle()
                            args.putString("NAVIGATION_SOURCE", "Notification Dialog")
                            args.putString("title", title)
                            activity.createFragment(2002, args, true)
                        }
                    } else {
                        val dialog = ImageDialog(LegacyDashboardDialogCallback(activity, notification))
                        dialog.show(activity, notification.imageUrl, notification.link, notification.title, false)
                    }
                }
                if (!title.isNullOrBlank()) {
                    AnalyticsTracker.logEvent(title, null, null)
                }
            }
            2 -> {
                val runnable = firstArg as Runnable?
                val context = secondArg as Context
                runnable?.run()
                Toast.makeText(context, R.string.error_opening_help_article, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Any argument that is not a task throws ClassCastException here; any other
                // argument reaches the throw below.
                firstArg as TaskQueue.Task
                throw NullPointerException()
            }
        }
    }
}
