/*
 * Adapter that turns a list of ManageItem subclasses into sweetener rows: a header image, a title
 * with a link, two styles of reward card, a terms row and a deactivate row. getItemViewType maps
 * each item class to an int, and onCreateViewHolder maps that int to a layout and holder.
 * onBindViewHolder hands the item to that holder's bind, which casts it back to the class the type
 * was chosen for. Reward cards change their elevation, overlay and trailing icon based on a status
 * string. Clicks go to listener objects built with a mode number, the item and this adapter.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchingClickListener
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetClickListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.ActivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.DeactivateItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.HeaderItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.ManageItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.PopupInfo
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.RewardsWithPopupItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.TitleItem
import com.alsabex.selfcare.util.htmlToSpanned
import app.movies.search.ClickDispatcher
import app.movies.seats.SeatClickListener

class SweetnerAdapter(
    var items: ArrayList<ManageItem>,
    val listener: OnSweetnerActionListener,
    val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * activated and read_only cards use activeElevation and locked cards use lockedElevation, so
     * locked cards sit flatter.
     */
    val activeElevation = 8.0f
    val lockedElevation = 2.0f
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These ids must match the cases in onCreateViewHolder. Any other ManageItem subclass maps to
     * 0 and gets DefaultViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HeaderItem -> 5
        is ActivateItem -> 9
        is TitleItem -> 6
        is RewardsItem -> 7
        is RewardsWithPopupItem -> 8
        is DeactivateItem -> 10
        else -> 0
    }

    /**
     * The cast relies on onCreateViewHolder returning only ItemViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<ManageItem>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> {
                // Rows are inflated with attachToRoot false because the RecyclerView attaches each
                // row itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_header, parent, false)
                HeaderViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_title, parent, false)
                TitleViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_rewards_type_1, parent, false)
                RewardTypeOneViewHolder(view)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_rewards_type_2, parent, false)
                RewardTypeTwoViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_activate, parent, false)
                TermsViewHolder(view)
            }
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_deactivate, parent, false)
                DeactivateViewHolder(view)
            }
            else -> {
                // An unknown type gets a bare, empty View rather than an inflated layout.
                DefaultViewHolder(View(parent.context))
            }
        }
    }

    inner class TitleViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        /**
         * Views are looked up once per holder, and each rebind after recycling reuses these
         * references.
         */
        private val tvTerms = view.findViewById<TextView>(R.id.tvTerms)
        private val tvLink = view.findViewById<TextView>(R.id.tvLink)
        override fun bind(item: ManageItem) {
            (item as TitleItem).also {
                tvTerms.text = it.labelTitle
                tvLink.text = it.linkTitle
                // A new listener is built on every bind with the current TitleItem, so a recycled
                // row never reports the item it showed before.
                tvLink.setOnClickListener(WidgetClickListener(1, this@SweetnerAdapter, it))
            }
        }
    }

    inner class DeactivateViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        private val tvTerms = view.findViewById<TextView>(R.id.tvTerms)
        override fun bind(item: ManageItem) {
            (item as DeactivateItem).also {
                tvTerms.text = it.labelTitle
                // The deactivate label is the click target, built with mode 1, the DeactivateItem
                // and this adapter.
                tvTerms.setOnClickListener(SeatClickListener(1, it, this@SweetnerAdapter))
            }
        }
    }

    inner class RewardTypeOneViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val parentCard: CardView = itemView.findViewById(R.id.parentCard)
        private val disabledUi: FrameLayout = itemView.findViewById(R.id.disabledUi)
        override fun bind(item: ManageItem) {
            (item as RewardsItem).apply {
                itemView.apply {
                    // The placeholder shows until imgUrl loads and stays if the load fails, since
                    // no error drawable is set.
                    GlideUtils.with(ivIcon).load(imgUrl).apply(
                        com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_placeholder)
                    ).centerCrop().into(ivIcon)
                    tvTitle.text = title
                    tvDesc.text = subtitle
                    tvStatus.text = redirectText
                    // Any other status changes neither the elevation nor the overlay, so the card
                    // keeps whatever its view already has.
                    when (status) {
                        "activated", "read_only" -> {
                            parentCard.cardElevation = activeElevation
                            disabledUi.visibility = View.GONE
                        }

                        "locked" -> {
                            parentCard.cardElevation = lockedElevation
                            disabledUi.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(view: View) : ItemViewHolder<ManageItem>(view) {

        private val ivBackground = view.findViewById<ImageView>(R.id.iv_background_header)

        override fun bind(item: ManageItem) {
            item as HeaderItem
            // With a null imgUrl no load starts, and the background keeps its current drawable.
            item.imgUrl?.let {
                GlideUtils.with(ivBackground).load(it)
                    .centerCrop()
                    .apply(
                        com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_discover_more_toolbar_bg)
                    )
                    .into(ivBackground)
            }
        }


    }

    inner class RewardTypeTwoViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        private val imageNext: ImageView = itemView.findViewById(R.id.imageNext)
        private val parentCard: CardView = itemView.findViewById(R.id.parentCard)
        private val disabledUi: FrameLayout = itemView.findViewById(R.id.disabledUi)
        override fun bind(item: ManageItem) {
            (item as RewardsWithPopupItem).apply {
                itemView.apply {
                    GlideUtils.with(ivIcon).load(imgUrl).apply(
                        com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_placeholder)
                    ).centerCrop().into(ivIcon)
                    tvTitle.text = title
                    tvDesc.text = subtitle
                    // The click is cleared on every bind, so a recycled card that was once
                    // activated is not clickable under a locked or read_only status.
                    parentCard.setOnClickListener(null)
                    when (status) {
                        "activated" -> {
                            parentCard.cardElevation = activeElevation
                            disabledUi.visibility = View.GONE
                            imageNext.visibility = View.VISIBLE
                            (Glide.with(imageNext) as CircleRequestManager).load(R.drawable.ic_next_gray)
                                .centerCrop().into(imageNext)

                            // Only activated cards get a click listener, and it carries this
                            // RewardsWithPopupItem.
                            parentCard.setOnClickListener(
                                DispatchingClickListener(
                                    1,
                                    this@SweetnerAdapter,
                                    item
                                )
                            )
                        }

                        "locked" -> {
                            parentCard.cardElevation = lockedElevation
                            disabledUi.visibility = View.VISIBLE
                            // A locked card shows the lock icon in the same slot where an
                            // activated card shows the next arrow.
                            imageNext.visibility = View.VISIBLE
                            (Glide.with(imageNext) as CircleRequestManager).load(R.drawable.ic_lock_blue)
                                .centerCrop().into(imageNext)
                        }
                        "read_only" -> {
                            parentCard.cardElevation = activeElevation
                            disabledUi.visibility = View.GONE
                            // INVISIBLE hides the icon but keeps its space in the layout, unlike
                            // GONE.
                            imageNext.visibility = View.INVISIBLE
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    inner class TermsViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        private val tvTerms = view.findViewById<TextView>(R.id.tvTerms)
        private val tvLink = view.findViewById<TextView>(R.id.tvLink)
        override fun bind(item: ManageItem) {
            (item as ActivateItem).also {
                val labelHtml = it.title
                // title may be null. It is parsed as HTML only when present, and a null clears the
                // terms text.
                val labelText =
                    if (labelHtml == null) null else labelHtml.htmlToSpanned()
                tvTerms.text = labelText

                tvLink.text = it.subtitle
                // The click goes on tvTerms, not on tvLink, using mode 3 with the ActivateItem and
                // this adapter.
                tvTerms.setOnClickListener(
                    ClickDispatcher(
                        3, it, this@SweetnerAdapter
                    )
                )
            }
        }
    }

    inner class DefaultViewHolder(view: View) :
        ItemViewHolder<ManageItem>(view) {

        override fun bind(item: ManageItem) {
            (item as DeactivateItem).also {
            }
        }
    }

    /**
     * The host implements this to receive a popup's PopupInfo together with a chosen SKU string.
     */
    interface OnSweetnerActionListener {
        fun onSkuSelected(tariffPlan: PopupInfo, sku: String)
    }
}
