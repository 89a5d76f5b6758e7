/*
 * Renders a mixed list of components in one RecyclerView: progress badges, disclaimers, text,
 * images and nested icon grids. Callers fill items and notify the adapter. The runtime class of
 * each item picks the view type, and through it the layout and holder in onCreateViewHolder; each
 * holder's bind casts the item back to that class. Progress rows animate their bar and allow
 * claiming only for unclaimed rewards. Claim taps go to onBadgeClick, while info icon, title and
 * grid icon taps go to onDetailClick, and instrumentation records title and icon taps.
 */
package com.alsabex.selfcare.v2.badges

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.stripe.StripeClickListener
import quest.tracking.QuestTracker
import ui.widgets.DebouncedClickListener

class LoyaltyBadgeAdapter(
    val glideProvider: () -> CircleRequestManager,
    val onBadgeClick: (LoyaltyProgress.Data, Int) -> Unit,
    val onDetailClick: (Any, Int) -> Unit,
    val instrumentation: QuestTracker
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TextHolder(view: View) : ComponentHolder(view) {
        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val subtitleView = view.findViewById<TextView>(R.id.tvSubTitle)

        override fun bind(component: AbsComponent) {
            val component = component as TileText
            val title = component.data.title
            val subtitle = component.data.subtitle

            titleView.text = title
            // Only null hides a line; an empty string keeps the view visible with no text.
            titleView.visibility = if (title == null) View.GONE else View.VISIBLE

            subtitleView.text = subtitle
            subtitleView.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        }
    }

    inner class ImageHolder(view: View) : ComponentHolder(view) {
        private val imageView = view.findViewById<ImageView>(R.id.ivImage)
        override fun bind(component: AbsComponent) {
            val component = component as TileImageComponent
            glideProvider.invoke().load(component.data?.imageUrl).into(imageView)
        }
    }

    inner class IconGridHolder(view: View) : ComponentHolder(view) {
        /**
         * Created once per holder and reused across binds, so a recycled grid row keeps a single
         * nested adapter.
         */
        private val iconAdapter: IconGridAdapter =
            IconGridAdapter(glideProvider, onDetailClick, instrumentation)

        init {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
            recyclerView.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            recyclerView.adapter = iconAdapter
            recyclerView.isNestedScrollingEnabled = false
        }

        override fun bind(component: AbsComponent) {
            val component = component as TileIconGrid
            val icons = component.data.icons
            // A null icon list leaves the nested adapter with whatever it held before; a non-null
            // list replaces it entirely and redraws the grid.
            if (icons != null) {
                iconAdapter.icons.clear()
                iconAdapter.icons.addAll(icons)
                iconAdapter.notifyDataSetChanged()
            }
        }
    }


    inner class ProgressHolder(view: View) : ComponentHolder(view) {
        private val badgeImage = view.findViewById<HeartBeatImageView>(R.id.ivBadge)
        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val rewardImage = view.findViewById<ImageView>(R.id.ivReward)
        private val rewardVoucher = view.findViewById<TextView>(R.id.tvRewardVoucher)
        private val progressText = view.findViewById<TextView>(R.id.tvProgress)
        private val progressBar = view.findViewById<ProgressBar>(R.id.pbProgress)
        private val checkImage = view.findViewById<ImageView>(R.id.ivCheck)
        private val claimLayout = view.findViewById<View>(R.id.llClaim)

        override fun bind(component: AbsComponent) {
            val data = (component as LoyaltyProgress).data

            glideProvider.invoke().load(data.tileImage).into(badgeImage)
            titleView.text = data.title
            glideProvider.invoke().load(data.rewardImage).into(rewardImage)
            rewardVoucher.text = data.rewardText
            progressText.text = data.progressionText

            // With a single value, ObjectAnimator takes the bar's current progress as the start. A
            // bar showing 20 that is bound to a progressionValue of 80 animates from 20 up to 80
            // over 500 ms.
            val animation =
                ObjectAnimator.ofInt(
                    progressBar,
                    "progress",
                    data.progressionValue
                ).setDuration(500L)
            animation.apply {
                // Auto-cancel stops any earlier progress animation on the same bar when this one
                // starts. This matters when a recycled holder is bound again before the last run
                // has ended.
                setAutoCancel(true)
                interpolator = DecelerateInterpolator()
                start()
            }

            // Only unclaimed rewards can be claimed
            if (data.status == LoyaltyProgress.Status.Unclaimed) {
                claimLayout.isEnabled = true
                rewardVoucher.isEnabled = true
            } else {
                // Disabling is set explicitly because a recycled view may still be enabled from an
                // unclaimed badge bound earlier.
                claimLayout.isEnabled = false
                rewardVoucher.isEnabled = false
            }

            // Both start and stop are called, so a recycled badge view does not keep pulsing from
            // a previous item.
            if (data.pulse) {
                badgeImage.startHeartBeat()
            } else {
                badgeImage.stopHeartBeat()
            }

            // The info icon shows only when a URL is given. It loads through a request manager
            // obtained for the view itself, and its click listener is set only in this branch.
            checkImage.visibility = if (data.infoIconImageUrl != null) {
                GlideUtils.getViewRequestManager(checkImage)
                    .load(data.infoIconImageUrl).into(checkImage)
                // Tappable only below full progress: 99 keeps it enabled, and 100 disables it.
                checkImage.isEnabled = data.progressionValue < 100
                checkImage.setOnClickListener(BadgeClickListener(component, this, this@LoyaltyBadgeAdapter))
                View.VISIBLE
            } else {
                View.GONE
            }
            // All listeners are set again on each bind, so taps report the component now shown.
            // Claim taps go through ClaimClickListener, badge image taps go through
            // StripeClickListener with 1 as its first argument, and title taps go through
            // BadgeTapListener.
            claimLayout.setOnClickListener(ClaimClickListener(component, this, this@LoyaltyBadgeAdapter))
            badgeImage.setOnClickListener(
                StripeClickListener(1, this@LoyaltyBadgeAdapter, component, this)
            )
            titleView.setOnClickListener(BadgeTapListener(component, this, this@LoyaltyBadgeAdapter))
        }

        /**
         * Debounced claim handler that checks the status again at click time and calls
         * onBadgeClick only for an unclaimed reward; for any other status the click does nothing.
         */
        inner class ClaimClickListener(
            val component: AbsComponent,
            val holder: ProgressHolder,
            val adapter: LoyaltyBadgeAdapter
        ) : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val component = component as LoyaltyProgress

                if (component.data.status == LoyaltyProgress.Status.Unclaimed) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows the item if the list has shifted.
                    adapter.onBadgeClick.invoke(
                        component.data,
                        holder.adapterPosition
                    )
                }
            }
        }
    }

    inner class DisclaimerHolder(view: View) : ComponentHolder(view) {
        private val titleView = view.findViewById<TextView>(R.id.text1)
        override fun bind(component: AbsComponent) {
            val data = (component as LoyaltyDisclaimer).data
            titleView.text = data.text
        }
    }

    /**
     * Common base that lets onBindViewHolder call bind on any holder without knowing its concrete
     * type.
     */
    abstract class ComponentHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(component: AbsComponent)
    }

    val items = ArrayList<AbsComponent>()

    override fun getItemCount(): Int {
        return items.size
    }

    // The view type is the hash of the component's class
    override fun getItemViewType(position: Int): Int {
        // Uses the runtime class, so a subclass of one of the five listed component classes gets a
        // different hash and reaches the exception in onCreateViewHolder.
        return items[position]::class.java.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ComponentHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch must match a hash from getItemViewType; a component class not listed here
        // throws when its first row is created.
        return when (viewType) {
            LoyaltyProgress::class.java.hashCode() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loyalty_badge, parent, false)
                ProgressHolder(view)
            }
            LoyaltyDisclaimer::class.java.hashCode() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loyalty_badge_2, parent, false)
                DisclaimerHolder(view)
            }
            TileText::class.java.hashCode() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_quilt_component_text, parent, false)
                TextHolder(view)
            }
            TileImageComponent::class.java.hashCode() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_quilt_component_image, parent, false)
                ImageHolder(view)
            }
            TileIconGrid::class.java.hashCode() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.quilt_wgt_grid_max_four, parent, false)
                IconGridHolder(view)
            }
            else -> throw RuntimeException("")
        }
    }
}
