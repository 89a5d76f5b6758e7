/*
 * Binds event items as cards that show the title in gray and the image loaded through Glide.
 * Clicks are resolved by ClickHandler kind 0, which reads items, sectionName and onItemClick from
 * this adapter, so those stay public.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.ui.widget.TopCropImageView
import androidx.core.content.ContextCompat

class WeeklyPackChildAdapter(
        val sectionName: String,
        val onItemClick: ((String, Map<String, Any?>) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by the owning adapter, which calls notifyDataSetChanged afterwards.
     */
    var items: List<EventContainer.Item> = emptyList()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item uses the single BASIC view type, which matches the holder size built in
        // onCreateViewHolder.
        return NetflixChildViewHolder.Size.BASIC.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as NetflixChildViewHolder
        val item = items[position]
        val text: TextView = h.itemView.findViewById(R.id.ncl_group_item_mini_action_layout_card_bottom_text)
        val image: TopCropImageView = h.itemView.findViewById(R.id.ncl_group_item_mini_action_layout_image)
        text.visibility = View.VISIBLE

        text.text = item.metadata.title
        text.setTextColor(ContextCompat.getColor(text.context, R.color.ncl_textColorGray))
        // into replaces any earlier request on this recycled image view, so an old image cannot
        // land on a new item.
        val requestManager = GlideUtils.getViewRequestManager(image)
        requestManager.load(item.image).into(image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = NetflixChildViewHolder(parent, NetflixChildViewHolder.Size.BASIC)
        // The listener is set once with the holder, not with an item, so it stays correct as the
        // holder is rebound to other positions.
        holder.itemView.setOnClickListener(ClickHandler(0, this, holder))
        return holder
    }

}
