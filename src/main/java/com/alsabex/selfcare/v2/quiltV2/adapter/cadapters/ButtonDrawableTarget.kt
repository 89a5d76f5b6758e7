/*
 * Glide target that requests a 56 by 56 drawable and places it at the start edge of a button,
 * clearing that slot again when Glide releases the load.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.DelegateViewHolder
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import databinding.DestructiveButtonBinding

internal class ButtonDrawableTarget(
    private val holder: DelegateViewHolder.BindingViewHolder<DestructiveButtonBinding>
) : CustomTarget<Drawable>(56, 56) {

    override fun onLoadCleared(placeholder: Drawable?) {
        // All four compound drawables are cleared, so a released drawable is no longer shown on
        // the button.
        holder.binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val d = resource
        holder.binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null)
    }
}
