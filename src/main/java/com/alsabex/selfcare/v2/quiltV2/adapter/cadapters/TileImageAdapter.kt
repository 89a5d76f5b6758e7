/*
 * Shows an ImageActionCard as a clickable image tile. The adapter matches those cards and builds
 * its binding from the ConstraintLayout root and one image view. On bind it sets or clears a click
 * listener that sends the card's action to the delegate, then starts or clears a Glide load of the
 * image URL into the tile.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.TileImageBinding
import app.cards2.ImageActionCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class TileImageAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.layout_quilt_component_tile_image

    override fun matchesItem(item: Any) = item is ImageActionCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<*>
        val data = item as ImageActionCard
        // A click listener is attached only when the card carries an action, and removed otherwise.
        data.action?.also { action ->
            (vh.binding as TileImageBinding).layout.setOnClickListener {
                delegate.emitAction(action)
            }
        } ?: (vh.binding as TileImageBinding).layout.setOnClickListener(null)
        // With null data any earlier image or pending load is cleared.
        data.data?.also { bData ->
            (vh.binding as TileImageBinding).also { layout ->
                GlideUtils.getViewRequestManager(layout.image).load(bData.imageUrl).centerInside().into(layout.image)
            }
        } ?: (vh.binding as TileImageBinding).also { layout ->
            GlideUtils.getViewRequestManager(layout.image).clear(layout.image)
        }
    }

    // Binds the layout's views, failing when the image is missing.
    override fun createBinding(view: View): ViewBinding {
        // The root is cast before the lookup, so a root other than a ConstraintLayout fails with a
        // ClassCastException ahead of the missing-view check.
        val layout = view as ConstraintLayout
        // The view with id tileImage is read as a plain ImageView.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.tileImage)
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root is passed twice, once as the binding root and once as the layout that bind
        // gives the click listener.
        return TileImageBinding(layout, layout, image)
    }
}
