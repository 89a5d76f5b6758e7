/*
 * Shows a ColouredCard as a notification banner inside a MaterialCardView. createBinding looks up
 * the title and description TextViews and uses the root card itself as the card whose colour is
 * set. bind copies the title and description, hides a blank title, and parses cardBackgroundColor
 * into the card's background colour. All of this happens only when the card has data.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import bindings.NotificationBannerBinding
import app.cards2.ColouredCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class NotificationBannerAdapter(
    val delegate: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_tile_notification_banner
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ColouredCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val h = holder as DelegateViewHolder.BindingViewHolder<NotificationBannerBinding>
        val i = item as ColouredCard
        val d = i.data
        // When data is null nothing is rebound, so the views keep whatever an earlier bind set.
        d?.let {
            val b = h.binding
            b.title.text = it.title
            // A null or blank title hides the title view, for example "  " gives hidden. The
            // description is always shown as given.
            b.title.isVisible = !it.title.isNullOrBlank()
            b.description.text = it.description
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse. For example, "#FF0000" gives
            // opaque red.
            val bgColor = Color.parseColor(it.cardBackgroundColor)
            b.notificationTileCard.setCardBackgroundColor(bgColor)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            ?: throw missingView(view, R.id.description)
        val card = view as MaterialCardView
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw missingView(view, R.id.title)
        // The root MaterialCardView fills both the root slot and the notificationTileCard slot, so
        // the background colour is set on the root view itself.
        return NotificationBannerBinding(
            card,
            description,
            card,
            title
        )
    }

    // Error raised when a required child view is absent from the layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
