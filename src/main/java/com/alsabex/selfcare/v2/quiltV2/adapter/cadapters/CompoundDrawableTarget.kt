/*
 * Receives the image from a Glide load and sets it as the button's start compound drawable (left
 * in left-to-right layouts). The constructor asks Glide for a 56 by 56 pixel resource. When the
 * load is cleared, all four compound drawables are removed.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.DelegateViewHolder
import android.graphics.drawable.Drawable
import bindings.ButtonTileBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CompoundDrawableTarget(
    val holder: DelegateViewHolder.BindingViewHolder<ButtonTileBinding>
) : CustomTarget<Drawable>(56, 56) {

    /**
     * Glide calls this when it clears the request, and the drawable must not be kept after that
     * point, so every slot is set to null.
     */
    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        holder.binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        holder.binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(
            resource,
            null,
            null,
            null
        )
    }

}
