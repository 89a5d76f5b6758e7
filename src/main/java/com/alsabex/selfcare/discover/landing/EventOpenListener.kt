/*
 * On a tap, renders the card's view to an image and shares it with the title, date and image URL.
 * Only then does it report the display to the callback, with the adapter's position and the
 * position captured when the listener was made.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import app.util.AndroidUtils
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

class EventOpenListener(
    val holder: MiniEventAdapter.MiniViewHolder,
    val eventCard: DiscoverEventItem,
    val imageUrl: String?,
    val owner: MiniEventAdapter,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        DataScreenViewHelper.shareEvent(
            holder.itemView.context,
            eventCard.title,
            eventCard.date,
            imageUrl,
            AndroidUtils.saveViewToUri(
                holder.itemView.context,
                holder.itemView
            )
        )
        owner.callback.onItemDisplayed(eventCard, owner.position, position)
    }
}
