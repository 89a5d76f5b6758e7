/*
 * Shares an event when the invite button is tapped, then tells the adapter's callback the event
 * was displayed. The holder must be a BigEventViewHolder and its context an Activity, or the casts
 * throw.
 */
package ui.discover.events

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AndroidUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.SocialMediaUtils

internal class InviteClickListener(eventHolder: RecyclerView.ViewHolder, event: DiscoverEventItem,
                                   adapter: DiscoverEventAdapter, position: Int) :
    View.OnClickListener {
private val eventHolder = eventHolder
        private val event = event
        private val adapter = adapter
        private val position = position
        override fun onClick(v: View) {
    val view = (eventHolder as DiscoverEventAdapter.BigEventViewHolder).itemView

    // First saves the card's rendered view to a Uri, then shares it along with the invite text,
    // title, date, eventDeeplink and image URL.
    SocialMediaUtils.shareArticleMessage(view.context as Activity, view.context.getString(R.string.invite_text),
            event.title, event.date, event.eventDeeplink, event.imageUrl,
            AndroidUtils.saveViewToUri(view.context, view))
    adapter.callback.onItemDisplayed(event, adapter.position, position)
}}
