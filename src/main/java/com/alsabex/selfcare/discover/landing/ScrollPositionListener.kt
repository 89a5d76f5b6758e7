package com.alsabex.selfcare.discover.landing

import androidx.recyclerview.widget.RecyclerView

// Reports the holder's position once a scroll started by the user comes to rest.
class ScrollPositionListener(
    val viewHolder: RecyclerView.ViewHolder,
    val scrollListener: OnUserScrollListener
) :
    RecyclerView.OnScrollListener() {
    var userScrolled: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // State 0 is SCROLL_STATE_IDLE. -1 is NO_POSITION, which means the holder no longer maps
        // to an adapter position.
        if (newState == 0 && userScrolled && viewHolder.adapterPosition != -1) {
            scrollListener.onUserScrolled(viewHolder.adapterPosition)
        }
        if (newState == 0) {
            userScrolled = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A non-zero delta while the user drags sets the flag. It is cleared at the next idle.
        if ((dx != 0 || dy != 0) && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolled = true
        }
    }

    interface OnUserScrollListener {
        fun onUserScrolled(position: Int)
    }
}
