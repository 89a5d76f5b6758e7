/*
 * Shows a list of event items as cards, binding each row's title, date, image and like state into
 * a NetflixChildViewHolder. updateList replaces the whole list. ItemClickListener and
 * LikeCheckedListener get the adapter, the item and its bound position, and send row clicks and
 * like changes from there. When the adapter is attached to a vertical LinearLayoutManager, new
 * cards fill the full width instead of the horizontal size.
 */
package com.alsabex.selfcare.discover.landing

import android.view.ViewGroup
import android.widget.Button
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CredentialsPreferences
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.htmlToSpanned
import netflix.DiscoverEventListener
import org.koin.java.KoinJavaComponent.inject

class HorizontalEventAdapter(
        val callback: DiscoverEventListener,
        val listener: DiscoverLandingAdapter.LoadingListener?
) : PositionedRecyclerAdapter() {

    /**
     * Koin resolves the credentials preferences lazily on the first read of value.
     */
    val viewModel: Lazy<CredentialsPreferences> = inject(CredentialsPreferences::class.java)

    /**
     * This is internal so the row listeners in this package can read the list that positions index
     * into.
     */
    internal val items = ArrayList<DiscoverEventItem>()

    override fun onLoadRetry() {
        // This reports true only when no events are held. For example, 0 items calls
        // onLoadingChanged(true).
        listener?.onLoadingChanged(itemCount == 0)
    }

    override fun getItemCount() = items.size

    /** Replaces the shown events with list. */
    fun updateList(list: List<DiscoverEventItem>) {
        items.clear()
        items.addAll(list)
        // The whole list is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    private var vertical = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The safe cast leaves vertical false for a missing manager or one that is not a
        // LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

        if (layoutManager != null && layoutManager.orientation == LinearLayoutManager.VERTICAL) vertical = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds NetflixChildViewHolder.
        val details = holder as NetflixChildViewHolder
        val item = items[position]

        details.apply {
            // The views are looked up again by id on each bind, not cached in the holder.
            val title: TextView = itemView.findViewById(R.id.tv_title)
            val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)
            val imageView: ImageView = itemView.findViewById(R.id.event_image)
            val checkbox: AppCompatCheckBox = itemView.findViewById(R.id.cb_save)
            val buyButton: Button = itemView.findViewById(R.id.btn_buy_now)
            (Glide.with(imageView) as CircleRequestManager).load(item.imageUrl)
                    .placeholder(R.drawable.ic_event_placeholder).into(imageView)
            title.text = item.title.htmlToSpanned()
            subtitle.text = item.date
            checkbox.isChecked = item.isLiked
            // This adapter never offers the buy button.
            buyButton.visibility = View.GONE
            // New listeners are made on each bind so they hold this item and position, not those
            // of a row the holder showed before.
            itemView.setOnClickListener(ItemClickListener(this@HorizontalEventAdapter, item, position))
            checkbox.setOnCheckedChangeListener(LikeCheckedListener(this@HorizontalEventAdapter, item, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val horizontalViewHolder = NetflixChildViewHolder(parent, NetflixChildViewHolder.Size.HORIZONTAL)
        if (vertical) {
            // This overrides the width the HORIZONTAL holder size set, so cards span a vertical
            // list.
            horizontalViewHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return horizontalViewHolder
    }
}
