/*
 * Posts a BonusPollClickTask for the poll to the main thread only when the notification asks to
 * notify, its poll id is non-empty and that id differs from the stored last_poll_id.
 */
package com.alsabex.selfcare.v2.main

import app.poll.PollNotification
import kotlin.jvm.internal.Lambda

internal class LegacyDashboardActivityPollNotificationHandler(
    private val activity: LegacyDashboardActivity
) : Lambda<Unit>(1), (PollNotification) -> Unit {

    override fun invoke(notification: PollNotification) {
        val shouldNotify = notification.shouldNotify
        val pollId = notification.pollId
        if (shouldNotify && pollId.length > 0 &&
            pollId != LegacyDashboardActivity.getRepository(activity).getString("last_poll_id")
        ) {
            activity.postOnMainThread(BonusPollClickTask(activity, pollId))
        }
    }
}
