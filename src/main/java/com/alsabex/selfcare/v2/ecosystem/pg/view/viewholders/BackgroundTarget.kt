/*
 * A Glide target that sets the loaded drawable as a view's background instead of as image content.
 * When the load is cleared, the placeholder becomes the background.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundTarget(private val target: View) : ViewTarget<View, Drawable>(target) {
    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        target.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        target.background = placeholder
    }
}
