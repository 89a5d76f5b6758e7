/*
 * Adapter delegate for ImageLinkCard items. bind makes the tile emit the card's action on click
 * and loads its image fit-centered into tileImage. createBinding builds the binding from a
 * ConstraintLayout root.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.ImageLinkCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltImageTileBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

class QuiltImageTileDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.layout_quilt_component_tile_image_padding

    override fun matchesItem(item: Any) = item is ImageLinkCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        // The let block returns Unit, so the elvis branch runs only when action is null, and it
        // then clears any listener left from an earlier bind.
        val h = (holder as DelegateViewHolder.BindingViewHolder<*>)
        (item as ImageLinkCard).action?.let { action ->
            (h.binding as QuiltImageTileBinding).root.setOnClickListener {
                viewModel.emitAction(action)
            }
        } ?: (h.binding as QuiltImageTileBinding).root.setOnClickListener(null)
        (item as ImageLinkCard).data?.let { data ->
            val binding = h.binding as QuiltImageTileBinding
            // When data is null, the else branch still loads a null model into tileImage, so every
            // bind issues a request for that view instead of skipping it.
            GlideUtils.with(binding.tileImage).load(data.imageUrl).fitCenter()
                .into(binding.tileImage)
        } ?: GlideUtils.with((h.binding as QuiltImageTileBinding).tileImage).load(null as String?)
            .into((h.binding as QuiltImageTileBinding).tileImage)

    }

    override fun createBinding(view: View)  : ViewBinding {
        val rootView = view as ConstraintLayout
        val tileImage = ViewBindings.findChildViewById<ImageView>(view, R.id.tileImage)
        if (tileImage == null) {
            val missingId = view.getResources().getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root is passed twice here, and tileImage must be an ImageView found under it, or the
        // exception above is thrown.
        return QuiltImageTileBinding(rootView, rootView, tileImage)
    }
}
