/*
 * Picks which layout a child view holder inflates, by Size, without attaching it to the parent.
 */
package com.alsabex.selfcare.discover.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class NetflixChildViewHolder(parent: ViewGroup, size: Size) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        size.layoutId,
        parent, false
    )
) {

    /**
     * Each constant carries the layout resource inflated for it; BASIC and MOVIE_BASIC share the
     * same layout.
     */
    enum class Size(val layoutId: Int) {
        BASIC(R.layout.ncl_group_item_mini_action_row),
        MOVIE_BASIC(R.layout.ncl_group_item_mini_action_row),
        LARGE(R.layout.ncl_event_big_layout),
        MEDIUM(R.layout.ncl_group_item_medium_layout),
        SMALL(R.layout.ncl_event_small_layout),
        HORIZONTAL(R.layout.ncl_event_horizontal_layout)

    }
}
