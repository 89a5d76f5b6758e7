/*
 * Renders a TileRewardTracker as a card with a badge image, title, subtitle and an animated
 * progress bar. The badge beats while the status is Unclaimed. bind either resets the whole row
 * when data is null or fills every part. Either way, a recycled row does not keep the last item's
 * image, animation, heartbeat or click listener. Clicks go through a DispatchingClickListener that
 * holds the tracker and this delegate.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.click.DispatchingClickListener
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.TileRewardTrackerBinding
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileRewardTracker
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class TileRewardTrackerDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_reward_tracker

    override fun matchesItem(item: Any): Boolean {
        // bind casts to TileRewardTracker without checking, so this test guards it.
        return item is TileRewardTracker
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val b = item as TileRewardTracker
        val binding = h.binding as TileRewardTrackerBinding
        // Null data clears the row's texts, image, progress, heartbeat and click listener before
        // returning.
        val data = b.data ?: run {
            binding.tileImage.stopHeartBeat()
            binding.title.text = null
            binding.progressionText.text = null
            GlideUtils.getViewRequestManager(binding.tileImage).clear(binding.tileImage)
            // A zero-length auto-cancelling animator cancels any running fill from an earlier bind
            // and sets progress to 0 at once. A direct setProgress(0) could be overwritten by that
            // still-running animation.
            ObjectAnimator.ofInt(binding.progressBar, "progress", 0).apply {
                setAutoCancel(true)
                duration = 0
            }.start()
            binding.root.setOnClickListener(null)
            // This leaves bind; the filled path below is skipped.
            return
        }
        with(binding) {
            title.text = data.title
            // Without a reward image any earlier load on tileImage is cleared.
            with(data.rewardImage) {
                if (this != null)
                    GlideUtils
                        .getViewRequestManager(binding.tileImage)
                        .load(this)
                        .fitCenter()
                        .into(binding.tileImage)
                else
                    GlideUtils.getViewRequestManager(binding.tileImage).clear(binding.tileImage)
            }
            // A null progression text clears the subtitle.
            binding.progressionText.text = data.progressionText

            // This animates from the bar's current value to progressionValue in 500 ms. For
            // example, a row recycled at 80 and bound with 30 runs back down from 80 to 30.
            val animator =
                ObjectAnimator.ofInt(binding.progressBar, "progress",
                    data.progressionValue)
            // Auto-cancel stops the previous animator on this bar and property, including the
            // zero-reset one from the null-data path.
            animator.setAutoCancel(true)
            animator.duration = 500
            animator.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            animator.start()
            // The heartbeat runs only for Unclaimed. Any other status stops the one a recycled row
            // may still show.
            with(data.status) {
                if (this != null && this == TileRewardTracker.Status.Unclaimed) {
                    binding.tileImage.startHeartBeat()
                } else {
                    binding.tileImage.stopHeartBeat()
                }
            }
            // The listener is replaced on each bind and holds the current tracker item.
            binding.root.setOnClickListener(DispatchingClickListener(7, b, this@TileRewardTrackerDelegate))
        }

    }

    /**
     * materialCardView is only required to exist and is not kept in the binding. The root must be
     * a ConstraintLayout, and a missing id throws NullPointerException naming the resource.
     */
    override fun createBinding(view: View): ViewBinding {
        val ivBadge = ViewBindings.findChildViewById<HeartBeatImageView>(view, R.id.ivBadge)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBadge))
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.materialCardView))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbProgress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbProgress))
        val progressionText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSubtitle))
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        return TileRewardTrackerBinding(
            view as ConstraintLayout,
            ivBadge,
            progressBar,
            progressionText,
            title
        )
    }
}
