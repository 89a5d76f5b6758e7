/*
 * Binds a scrollable detail card of image, title, subtitle and description from an
 * ImageActionCard2. The adapter matches those cards and builds its binding from four child views
 * of a MaterialCardView root. On bind it wires a card click to the delegate's emitAction and
 * copies the texts and the image into the views.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import binding.TelcoDetailItemBinding
import app.cards2.ImageActionCard2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class TelcoDetailItemAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.layout_quilt_component_scrollable_telco_detail_item

    override fun matchesItem(item: Any) = item is ImageActionCard2

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<*>
        val data = item as ImageActionCard2
        // A click listener is attached only when an action exists. Without one, the listener is
        // cleared so a recycled card does not keep that of its earlier item.
        data.action?.also { action ->
            (vh.binding as TelcoDetailItemBinding).card.setOnClickListener {
                delegate.emitAction(action)
            }
        } ?: (vh.binding as TelcoDetailItemBinding).card.setOnClickListener(null)
        // With null data the texts and the image are left as they were, and only the click
        // listener is reset above.
        data.data?.also { bData ->
            (vh.binding as TelcoDetailItemBinding).also { holder ->
                holder.title.text = bData.title
                holder.subtitle.text = bData.subtitle
                holder.description.text = bData.description
                // The image goes through Glide with centerInside and no placeholder.
                GlideUtils.getViewRequestManager(holder.image)
                    .load(bData.image)
                    .centerInside().into(holder.image)
            }
        }
    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createBinding(view: View): ViewBinding {
        // id tracks the lookup in progress, so the exception names the first missing view. The
        // views are checked in the order detailItemDsc, detailItemTitle, itemIv, subTitle.
        var id = R.id.detailItemDsc
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.detailItemDsc)
        if (description != null) {
            id = R.id.detailItemTitle
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.detailItemTitle)
            if (title != null) {
                id = R.id.itemIv
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.itemIv)
                if (image != null) {
                    // The root is cast here, after three lookups have passed, so a root other than
                    // a MaterialCardView throws a ClassCastException instead of the missing-view
                    // error.
                    val card = view as MaterialCardView
                    id = R.id.subTitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subTitle)
                    if (subtitle != null) {
                        // The same card view fills both of the last two parameters.
                        return TelcoDetailItemBinding(image, description, title, subtitle, card, card)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
