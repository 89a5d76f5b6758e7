/*
 * Shows event cards in the basic NetflixChildViewHolder size, one per entry of the public items
 * list, which must hold only DiscoverEventItem values because binding casts each entry. Each bind
 * fills the card's date, title, like state and image, then attaches click and like-toggle
 * listeners that hold this adapter and the holder, so taps reach callback. onLoadRetry tells the
 * optional loading listener whether the list is empty.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.widget.TopCropImageView
import netflix.DiscoverEventListener
import org.koin.java.KoinJavaComponent
import java.util.ArrayList

class BasicEventAdapter(callback: DiscoverEventListener, listener: DiscoverLandingAdapter.LoadingListener?) :
    PositionedRecyclerAdapter() {

    val callback = callback
    /**
     * Koin resolves this lazily, on the first read of value rather than at construction.
     */
    val viewModel: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)
    val listener: DiscoverLandingAdapter.LoadingListener? = listener
    val items = ArrayList<Any>()

    override fun onLoadRetry() {
        if (listener != null) {
            listener.onLoadingChanged(itemCount == 0)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row returns the same value, so all rows share one view type and onCreateViewHolder
        // ignores viewType.
        return NetflixChildViewHolder.Size.BASIC.hashCode()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as NetflixChildViewHolder
        val item = items[position] as DiscoverEventItem

        // Views are looked up on every bind instead of being cached in the holder.
        val image = holder.itemView.findViewById<TopCropImageView>(R.id.ncl_group_item_mini_action_layout_image)
        val subtitle = holder.itemView.findViewById<TextView>(R.id.ncl_group_item_mini_action_layout_subtitle)
        val likeContainer = holder.itemView
            .findViewById<FrameLayout>(R.id.ncl_group_item_mini_action_layout_like_button_container)
        val likeButton = holder.itemView.findViewById<CheckBox>(R.id.ncl_group_item_mini_action_layout_like_button)
        val bottomText = holder.itemView.findViewById<TextView>(R.id.ncl_group_item_mini_action_layout_card_bottom_text)

        subtitle.text = item.date
        bottomText.text = item.title
        likeContainer.visibility = View.VISIBLE
        likeButton.isChecked = item.isLiked
        // With no URL the Glide load is cleared, so a recycled card does not keep the previous
        // event's image.
        item.imageUrl?.let { url ->
            GlideUtils.with(image).load(url).into(image)
        } ?: GlideUtils.with(image).clear(image)
        holder.itemView.setOnClickListener(ClickListener(0, holder, this))
        likeButton.setOnCheckedChangeListener(EventToggleListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NetflixChildViewHolder(parent, NetflixChildViewHolder.Size.BASIC)
    }
}
