/*
 * Binds a TileProgressTracker into a badge row: two optional images, title, reward and progression
 * texts, an animated progress bar, a check mark at 100, and an enabled state that follows claim
 * status. createBinding finds the views and saves the title's layout maxEms and maxWidth in fields
 * of this delegate. bind later restores those limits when reward text is present, so the fields
 * hold layout values only after createBinding has run once. Clicks go through
 * TileProgressClickListener, which emits the tracker's action through delegate.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.TileProgressTrackerBinding
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileProgressTracker
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class TileProgressTrackerDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.item_loyalty_badge

    /**
     * These defaults hold until createBinding overwrites them. One delegate serves every row, so
     * each createBinding stores the same layout's values here.
     */
    private var titleMaxEms = -1
    private var titleMaxWidth = Int.MAX_VALUE

    override fun matchesItem(item: Any): Boolean {
        return item is TileProgressTracker
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val c = item as TileProgressTracker
        // Data is required, and a null here throws NullPointerException.
        val data = c.data!!
        with(h.binding as TileProgressTrackerBinding) {
            // An image is loaded only when a value is present. Otherwise its view is hidden; each
            // bind first makes it visible again.
            tileImage.visibility = View.VISIBLE
            rewardImage.visibility = View.VISIBLE
            if (data.tileImage != null) GlideUtils.getViewRequestManager(tileImage).load(data.tileImage)
                .centerInside().into(tileImage)
            else
                tileImage.visibility = View.GONE
            if (data.rewardImage != null) GlideUtils.getViewRequestManager(rewardImage)
                .load(data.rewardImage)
                .centerInside().into(rewardImage)
            else
                rewardImage.visibility = View.GONE
            title.text = data.title
            // With no reward text, the title is capped at 12 ems. Otherwise the saved layout limit
            // is restored. For example, a layout maxEms of 8 gives 8 ems with a reward and 12
            // without. If the layout set a pixel maxWidth instead, getMaxEms returned -1, so that
            // width is restored.
            data.rewardText.let {
                if (it.isNullOrEmpty()) {
                    title.maxEms = 12
                    rewardText.visibility = View.GONE
                } else {
                    if (titleMaxEms >= 0) title.maxEms = titleMaxEms else title.maxWidth = titleMaxWidth
                    rewardText.visibility = View.VISIBLE
                    rewardText.text = data.rewardText
                }
            }
            // A hidden progression text keeps its old text; it is only overwritten when shown.
            data.progressionText.let {
                if (it.isNullOrEmpty()) {
                    progressionText.visibility = View.GONE
                } else {
                    progressionText.visibility = View.VISIBLE
                    progressionText.text = data.progressionText
                }
            }


            // A single-value ofInt animates from the bar's current progress to progressionValue
            // over 500 ms. Auto-cancel stops an earlier animator on the same bar and property, so
            // a rebound row does not run two animations against each other.
            val animation: ObjectAnimator =
                ObjectAnimator.ofInt(progressBar, "progress", data.progressionValue)
                    .setDuration(500).apply {
                        setAutoCancel(true)
                        interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                    }
            animation.start()
            // Only exactly 100 shows the check mark. For example, 99 hides it, and so does any
            // value above 100.
            if (data.progressionValue == 100)
                checkImage.visibility = View.VISIBLE
            else {
                checkImage.visibility = View.GONE
            }
            // Only Unclaimed enables the claim layout and reward text. Every other status disables
            // both.
            if(data.status==TileProgressTracker.Status.Unclaimed)
            {
                claimLayout.isEnabled = true
                rewardText.isEnabled = true
            }

            else
            {
                claimLayout.isEnabled = false
                rewardText.isEnabled = false
            }


            // Each bind replaces the listener with one that holds the current tracker.
            h.itemView.setOnClickListener(TileProgressClickListener(c,this@TileProgressTrackerDelegate))
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // bar1 and sp1 are looked up only to require their presence; they are not passed into the
        // binding.
        ViewBindings.findChildViewById<Barrier>(view, R.id.bar1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bar1))
        val tileImage = ViewBindings.findChildViewById<HeartBeatImageView>(view, R.id.ivBadge)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBadge))
        val checkImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCheck)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCheck))
        val rewardImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivReward)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivReward))
        val claimLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.llClaim)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llClaim))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbProgress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbProgress))
        ViewBindings.findChildViewById<Space>(view, R.id.sp1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sp1))
        val progressionText = ViewBindings.findChildViewById<TextView>(view, R.id.tvProgress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvProgress))
        val rewardText = ViewBindings.findChildViewById<TextView>(view, R.id.tvRewardVoucher)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvRewardVoucher))
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        // The limits are read here, before bind changes them, so they reflect the inflated layout.
        titleMaxEms = title.maxEms
        titleMaxWidth = title.maxWidth
        return TileProgressTrackerBinding(
            view as ConstraintLayout,
            tileImage,
            checkImage,
            rewardImage,
            claimLayout,
            progressBar,
            progressionText,
            rewardText,
            title
        )
    }
}
