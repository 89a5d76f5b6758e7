/*
 * Shows a LottieCard as either a static image or a looping Lottie animation inside a clickable
 * container. bind loads the image URL with Glide and the Lottie URL into the animation view, and
 * each branch makes its own view visible and hides the other. When both URLs are present the
 * Lottie branch runs second, so the animation is the one shown. When neither is present,
 * visibility stays as the previous bind set it. createBinding casts the root and finds both
 * children.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import bindings.TileLottieBinding
import app.cards2.LottieCard
import app.movies.cinemas.ActionClickListener
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class TileLottieDelegate(@JvmField val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId = R.layout.layout_quilt_component_tile_image_lottie

    override fun matchesItem(item: Any): Boolean = item is LottieCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val b = (holder as DelegateViewHolder.BindingViewHolder<*>).binding as TileLottieBinding
        item as LottieCard
        // The container is the root layout itself; with no action its listener is set to null.
        b.container.setOnClickListener(item.action?.let { ActionClickListener(4, this, it) })
        item.data?.imageUrl?.let {
            GlideApp.with(b.tileImage).load(it).fitCenter().into(b.tileImage)
            b.tileImage.isVisible = true
            b.tileLottie.isGone = true
        }
        item.data?.lottieUrl?.let {
            b.tileLottie.apply {
                // The failure listener is attached before the URL load starts, so a failed
                // download switches to the bundled fallback animation.
                setFailureListener(LottieFallbackListener(this))
                setAnimationFromUrl(it)
                isVisible = true
                // -1 is Lottie's infinite repeat count, so the animation loops until stopped.
                setRepeatCount(-1)
                playAnimation()
            }
            b.tileImage.isGone = true
        }
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException rather than the missing-view message.
        val layout = view as ConstraintLayout
        var id = R.id.tileImage
        val tileImage = ViewBindings.findChildViewById<ImageView>(view, R.id.tileImage)
        if (tileImage != null) {
            id = R.id.tileLottie
            val tileLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.tileLottie)
            if (tileLottie != null) {
                // The root layout is passed twice, once as the binding root and once as the
                // container field.
                return TileLottieBinding(layout, layout, tileImage, tileLottie)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
