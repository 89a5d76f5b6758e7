/*
 * Binds a TileElevatedCardImageComponent, imported as TileImageComponent2, to a card showing a
 * title and an image loaded through GlideUtils. createBinding builds the ElevatedCardImageBinding
 * once per holder, and bind fills it for each item.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.cards2.TileElevatedCardImageComponent as TileImageComponent2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ElevatedCardImageBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class ElevatedCardImageDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_comp_elevated_card_image

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = (item as TileImageComponent2).data
        val binding = viewHolder.binding as ElevatedCardImageBinding
        // The title is made visible on every bind; when data is null, its text is set to null.
        binding.title.apply {
            visibility = View.VISIBLE
            text = layoutData?.title
        }

        val imageUrl = layoutData?.imageUrl
        // The URL is passed on as it is, so a null data or imageUrl reaches the loader as null.
        GlideUtils.with(binding.image).load(imageUrl).into(binding.image)
    }

    // Looks up the layout's views and fails on the first one that is missing
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // missingId tracks the ID being looked up, so the exception after the run block names the
        // first view that was not found; a complete lookup returns from createBinding inside the
        // block, and the root must be a FrameLayout.
        var missingId = R.id.image
        run {
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image) ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run
            return ElevatedCardImageBinding(view as FrameLayout, image, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun matchesItem(item: Any): Boolean = item is TileImageComponent2
}
