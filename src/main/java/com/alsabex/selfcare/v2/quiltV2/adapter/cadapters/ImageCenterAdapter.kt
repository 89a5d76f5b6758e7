/*
 * Shows an ImageCard as a centred picture in a circular image view. The adapter claims ImageCard
 * items and builds its binding by finding the image inside the inflated layout. On each bind it
 * hands the card's image URL to Glide with a profile placeholder.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.ImageCenterBinding
import app.cards2.ImageCard
import com.alsabex.commonui.views.CircleImageView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class ImageCenterAdapter(val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.quilt_component_image_center

    override fun matchesItem(item: Any): Boolean {
        return item is ImageCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<*>
        val data = (item as ImageCard).data
        val imageUrl = data?.imageUrl
        val layout = vh.binding as ImageCenterBinding
        // When the data or the URL is null, Glide is still called, with a null model. The
        // placeholder is set on the request in every case, and centerInside scales the picture to
        // fit the view without cropping.
        GlideUtils.getViewRequestManager(layout.tileImage).load(imageUrl).placeholder(R.drawable.ic_profile_placeholder)
            .centerInside().into(layout.tileImage)
    }

    // Binds the layout's views, failing when the image is missing.
    override fun createBinding(view: View): ViewBinding {
        // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with a
        // ClassCastException ahead of the missing-view check.
        val layout = view as ConstraintLayout
        val tileImage = ViewBindings.findChildViewById<CircleImageView>(view, R.id.tileImage)
        if (tileImage == null) {
            val resourceName = view.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ImageCenterBinding(layout, tileImage)
    }
}
