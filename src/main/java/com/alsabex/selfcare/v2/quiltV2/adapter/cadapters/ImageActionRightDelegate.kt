/*
 * Binds IconCard items to a layout that holds a single image view. bind casts the holder's
 * binding, attaches a click listener only when the card has an action, and sets the image from an
 * icon-name lookup. createBinding runs when the holder is built; it finds the image view by ID or
 * throws with that ID's resource name.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ImageActionBinding
import app.cards2.IconCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.ClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.quilt.ActionIconMap
import androidx.viewbinding.ViewBindings

class ImageActionRightDelegate(
    @JvmField val delegate: QuiltDelegate
) : BindingDelegate() {

    override val layoutId = R.layout.quilt_component_image_action_right
    override fun matchesItem(item: Any) = item is IconCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val b = (holder as DelegateViewHolder.BindingViewHolder<*>).binding as ImageActionBinding
        item as IconCard
        // With no action the listener is set to null, replacing any listener left from the card
        // this holder showed before.
        b.imageView.setOnClickListener(item.action?.let { ClickListener(5, this, it) })
        // A null or unknown icon name falls back to 0, which leaves the image view with no
        // drawable.
        val icResId = ActionIconMap.ICON_RES_BY_NAME[item.data?.icon] ?: 0
        b.imageView.setImageResource(icResId)
    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.image_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ImageActionBinding(view as ConstraintLayout, imageView)
    }
}
