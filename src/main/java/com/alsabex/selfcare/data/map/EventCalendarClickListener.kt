/*
 * On click, saves the activity's root decor view to a Uri and shares it through the fragment,
 * together with the event name, date text, description and first carousel image.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import app.util.AndroidUtils
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleDescriptionModel

class EventCalendarClickListener(
    private val fragment: NCLEventArticleFragment,
    private val eventName: String?,
    private val dateTimeRange: DateTimeRangeModel?,
    private val description: NewsFeedArticleDescriptionModel?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when the click arrives.
        val bitmapUri = AndroidUtils.saveViewToUri(
            fragment.context,
            fragment.requireActivity().window.decorView.rootView
        )
        // A null date range, description or carousel becomes a null argument; the share still goes
        // ahead.
        fragment.shareArticle(
            bitmapUri,
            eventName,
            dateTimeRange?.displayText,
            description?.content,
            fragment.imageCarousel?.firstItem
        )
    }
}
