/*
 * Shows event cards in a RecyclerView from the mutable items list, which callers fill and replace
 * directly. Each bind loads the image with a placeholder, fills the date and HTML title, and
 * attaches fresh click and like listeners that hold the adapter, the item and the row position.
 * Those listeners change the same list, so it must only be changed on the main thread.
 */
package com.alsabex.selfcare.discover.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import netflix.DiscoverEventListener
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.htmlToSpanned
import java.util.ArrayList

class DiscoverEventAdapter(
        val callback: DiscoverEventListener,
        val listener: DiscoverLandingAdapter.LoadingListener?
) : PositionedRecyclerAdapter() {

    /**
     * The list is read by getItemCount and onBindViewHolder and edited by EventCheckedListener, so
     * any edit made elsewhere needs a notify call before the next layout pass.
     */
    var items: MutableList<DiscoverEventItem> = ArrayList()

    /**
     * Passes true to the loading listener only when no items are held.
     */
    override fun onLoadRetry() {
        listener?.onLoadingChanged(itemCount == 0)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row has the same view type, the layout id, which onCreateViewHolder ignores because it
     * always inflates that layout.
     */
    override fun getItemViewType(position: Int): Int = R.layout.ncl_group_item_mini_action_row

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EventViewHolder
        val item = items[position]

        val placeHolder = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
        val requestManager = GlideUtils.with(viewHolder.image)
        requestManager.applyDefaultRequestOptions(placeHolder)
        requestManager.load(item.imageUrl).into(viewHolder.image)

        // The position is taken at bind time, so it stays correct only while the list is rebound
        // after each removal.
        val clickListener = EventCardClickListener(position, this, item)
        viewHolder.cardView.setOnClickListener(clickListener)

        viewHolder.subtitle.text = item.date
        viewHolder.cardBottomText.text = item.title.htmlToSpanned()

        viewHolder.likeButton.apply {
            // The old listener is cleared first: a recycled holder still has the listener for its
            // previous item, and setting isChecked would otherwise fire it and unlike or remove
            // the wrong event.
            setOnCheckedChangeListener(null)
            isChecked = item.isLiked
            setOnCheckedChangeListener(EventCheckedListener(position, this@DiscoverEventAdapter, item))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ncl_group_item_mini_action_row,
                parent, false))
    }


    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: View = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_cardview)
        val image: ImageView = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_image)
        val subtitle: TextView = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_subtitle)
        val likeButton: AppCompatCheckBox = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_like_button)
        val cardBottomText: TextView = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_card_bottom_text)
    }

}
