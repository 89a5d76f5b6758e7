/*
 * Binds the items list, which must hold DiscoverEventItem values because binding casts them, to
 * rows inflated from the mini event layout, with each row's child views cached in MiniViewHolder.
 * Each bind fills tag, likes, title, date, image and price. It then installs new listeners that
 * hold this adapter: DeeplinkClickListener for the row, EventOpenListener for the invite button
 * and CheckedEventListener for the like box. Because they are replaced on each bind, a recycled
 * row reports the item it now shows. onLoadRetry tells the optional listener whether the list is
 * empty.
 */
package com.alsabex.selfcare.discover.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.views.EventDetailsViews
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.internal.Ref
import netflix.DiscoverEventListener
import org.koin.java.KoinJavaComponent
import java.util.ArrayList

class MiniEventAdapter(callback: DiscoverEventListener, listener: DiscoverLandingAdapter.LoadingListener?) :
    PositionedRecyclerAdapter() {
    val callback: DiscoverEventListener

    val listener: DiscoverLandingAdapter.LoadingListener?
    val viewModel: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)
    val items = ArrayList<Any>()

    init {
        this.callback = callback
        this.listener = listener
    }

    override fun onLoadRetry() {
        if (this.listener != null) {
            // Passes true exactly when itemCount is 0, for example after items has been cleared.
            this.listener!!.onLoadingChanged(itemCount == 0)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id serves as the view type. Every row returns it, and onCreateViewHolder
        // inflates that layout whatever viewType is.
        return R.layout.ncl_event_discovermore_mini_layout
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as MiniViewHolder
        val item = items[position] as DiscoverEventItem

        val imageUrl = item.imageUrl

        // The details view is hidden and the tag is shown, although details still receives the
        // location below.
        holder.details.details.visibility = View.GONE
        holder.details.tag.visibility = View.VISIBLE
        holder.details.tag.text = item.category
        // The count is boxed in an IntRef, so CheckedEventListener gets the same mutable holder as
        // this bind rather than a copy of the int.
        val likes = Ref.IntRef()
        likes.element = item.likes
        DataScreenViewHelper.setLikes(likes.element, holder.details.likesContainer, holder.details.likesCount)
        holder.details.title.text = item.title
        holder.details.subtitle.text = item.date
        holder.details.details.text = item.location

        // With these default options, the placeholder shows while a URL is still loading.
        val options = RequestOptions().placeholder(R.drawable.ic_event_placeholder) as RequestOptions
        imageUrl?.let {
            GlideUtils.with(holder.image).apply { applyDefaultRequestOptions(options) }.load(it).into(holder.image)
        } ?: run {
            GlideUtils.with(holder.image).clear(holder.image)
            holder.image.setImageResource(R.drawable.ic_event_placeholder)
        }

        // Created anew on each bind, capturing this item and its position at bind time.
        holder.root.setOnClickListener(DeeplinkClickListener(this, item.deeplink, item, position))

        holder.inviteContainer.visibility = View.VISIBLE
        holder.inviteButton.setOnClickListener(EventOpenListener(holder, item, imageUrl, this, position))

        holder.likeContainer.visibility = View.VISIBLE
        holder.likeButton.isChecked = item.isLiked

        holder.likeButton.setOnCheckedChangeListener(CheckedEventListener(this, likes, holder, item, position))

        holder.contentDescription.text = item.descriptionContent
        // An empty price hides the action text, so a recycled row never shows the previous item's
        // price.
        val hasPrice = item.price.isNotEmpty()
        if (hasPrice) {
            holder.actionDescription.text = item.price
            holder.actionDescription.visibility = View.VISIBLE
        } else {
            holder.actionDescription.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MiniViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ncl_event_discovermore_mini_layout, parent, false)
        )
    }

    /**
     * Child views are found once, when the holder is created, and reused on every bind.
     */
    class MiniViewHolder (val root: View) : RecyclerView.ViewHolder(root) {
        val image: ImageView = root.findViewById<ImageView>(R.id.ncl_event_discovermore_layout_mini_image)
        val details = EventDetailsViews(root.findViewById(R.id.ncl_event_discovermore_layout_mini_details))
        val inviteContainer: View = root.findViewById<View>(R.id.ncl_event_discovermore_layout_mini_invite_button_container)
        val inviteButton: ImageView = root.findViewById<ImageView>(R.id.ncl_event_discovermore_layout_mini_invite_button)
        val likeContainer: View = root.findViewById<View>(R.id.ncl_event_discovermore_layout_mini_like_button_container)
        val likeButton: AppCompatCheckBox = root.findViewById<AppCompatCheckBox>(R.id.ncl_event_discovermore_layout_mini_like_button)
        val contentDescription: TextView = root.findViewById<TextView>(R.id.ncl_event_discovermore_layout_mini_content_description)
        val actionDescription: TextView = root.findViewById<TextView>(R.id.ncl_event_discovermore_layout_mini_action_description)
    }
}
