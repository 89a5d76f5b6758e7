/*
 * Shows a HelpCard as an address line with a trailing arrow image. bind sets the address text from
 * the card title, loads the arrow image from the help icon URL with a built-in arrow as
 * placeholder, and attaches a click listener that carries the whole card. createBinding finds the
 * arrow first and the address text second, naming whichever is missing.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.TileAddressBinding
import app.cards2.HelpCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.ui.bills.BillsDialogClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class TileAddressDelegate(
    @JvmField val delegate: QuiltDelegate
) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_tile_address
    override fun matchesItem(item: Any) = item is HelpCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<*>
        item as HelpCard
        val b = holder.binding as TileAddressBinding
        // Null data or a null title sets the text to null, clearing the address from a previous
        // bind.
        b.tvAddress.text = item.data?.title
        // When the help icon URL is null, Glide has no model to load and the placeholder arrow is
        // shown.
        GlideApp.with(holder.context).load(item.data?.helpIcon?.iconUrl)
            .placeholder(R.drawable.ic_arrow_right_24dp).into(b.ivNavArrow)
        // Unlike the other delegates, the listener is always attached and receives the card itself
        // rather than an action.
        b.ivNavArrow.setOnClickListener(BillsDialogClickListener(4, this, item))
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // id tracks the view being looked up, so the thrown message names the first child that was
        // missing.
        var id = R.id.ivNavArrow
        val ivNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNavArrow)
        if (ivNavArrow != null) {
            id = R.id.tvAddress
            val tvAddress = ViewBindings.findChildViewById<TextView>(view, R.id.tvAddress)
            if (tvAddress != null) {
                return TileAddressBinding(view as ConstraintLayout, ivNavArrow, tvAddress)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
