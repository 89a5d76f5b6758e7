/*
 * On click, adds a calendar event built from the title, the current address text and the parsed
 * start date, then sends a reminder event for the article.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import app.util2.ParseUtils
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.util.SelfCareUtils

class ReminderClickListener(
    private val fragment: NCLEventArticleFragment,
    private val title: String?,
    private val eventAddress: StringBuilder,
    private val dateTimeRange: DateTimeRangeModel?
) : View.OnClickListener {
    override fun onClick(v: View) {
        SelfCareUtils.addCalendarEvent(
            fragment.context,
            title,
            eventAddress.toString(),
            ParseUtils.parseDate(dateTimeRange?.startDate)
        )
        // doFinally runs ArticleReminderTask with type 0 whether the call completes or fails, so
        // the reminder is tracked even when the event send errors. The subscription joins the
        // fragment's disposables.
        fragment.disposables.add(
            fragment.createEventCompletable(
                fragment.articleId,
                ArticleActionType.reminder
            )
                .doFinally(
                    ArticleReminderTask(
                        0,
                        fragment
                    )
                )
                .subscribe()
        )
    }
}
