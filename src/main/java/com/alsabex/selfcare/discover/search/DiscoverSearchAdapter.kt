/*
 * Binds discover event items into search result rows with alternating colors, and reports row taps
 * to an optional callback. The owner assigns items and must then call notifyDataSetChanged itself,
 * because setting the list does not notify RecyclerView.
 */
package com.alsabex.selfcare.discover.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverEventModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat

class DiscoverSearchAdapter(
    private val itemClickListener: ((DiscoverEventModel.Item, Int) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<DiscoverEventModel.Item> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the position's parity: rows 0, 2 and 4 get type 0 and the alternate color,
     * and rows 1 and 3 get type 1 and white. RecyclerView reuses holders only within a type, so
     * the color set at creation stays correct.
     */
    override fun getItemViewType(position: Int): Int = position % 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchItemViewHolder

        val event = items[position]
        val ctx = holder.itemView.context

        with(holder) {
            title.text = event.metadata?.title
            date.text = event.metadata?.date
            time.text = event.metadata?.time?.display

            // let runs on null too, so a missing, NaN or zero price shows the free label, while
            // 12.5 shows ticketed.
            type.text = if (event.metadata?.purchase?.price?.value.let { it != null && !it.isNaN() && it != 0.0 }) {
                ctx.getString(R.string.lbl_ticketed)
            } else {
                ctx.getString(R.string.lbl_free)
            }

            GlideUtils.getViewRequestManager(image).load(event.image).apply(RequestOptions.centerCropTransform()).into(image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ncl_discover_search_item, parent, false)
        view.setBackgroundColor(
            ContextCompat.getColor(
                parent.context,
                if (viewType == 0) R.color.discover_search_color_alt
                else R.color.white
            )
        )
        return SearchItemViewHolder(view)
    }

    inner class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val image: ImageView = view.findViewById(R.id.search_item_img)
        val title: TextView = view.findViewById(R.id.search_item_title)
        val type: TextView = view.findViewById(R.id.search_item_type)
        val date: TextView = view.findViewById(R.id.search_item_date)
        val time: TextView = view.findViewById(R.id.search_item_time)

        val tvDate: TextView = view.findViewById(R.id.tv_date)
        val searchSave: TextView = view.findViewById(R.id.search_save)

        /**
         * Binding never touches these two views, so hiding them once here keeps them hidden on
         * every reuse.
         */
        init {
            tvDate.visibility = View.GONE
            searchSave.visibility = View.GONE
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Reads the item from the current list at click time, so the callback gets whatever
            // sits at the holder's position after any update.
            itemClickListener?.invoke(items[adapterPosition], adapterPosition)
        }
    }
}
