/*
 * Shows a SubtitleCard2 as a tappable card with a title, an amount line and a description.
 * createBinding checks the arrow icon and finds the three text views. bind copies the card's
 * title, subtitle and description into them and sets a SwitchClickListener, built from this
 * delegate and the card, on the root card.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.cards2.SubtitleCard2
import app.click.SwitchClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import app.binding.TileTextNavRightBinding

class TileTextNavRightAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get() = R.layout.tile_text_nav_right_revamp_adapter
    override fun matchesItem(item: Any): Boolean = item is SubtitleCard2

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            val card = item as SubtitleCard2
            val binding = binding as TileTextNavRightBinding
            binding.apply {
                // Update title
                billTitle.apply {
                    // Each text is read through card.data?, so a card with null data clears all
                    // three texts.
                    text = card.data?.title
                }
                // Update bill amount
                billAmount.apply {
                    text = card.data?.subtitle
                }
                // Update description
                billDesc.apply {
                    text = card.data?.description
                }
                // Card click
                rootCard.setOnClickListener(SwitchClickListener(5, this@TileTextNavRightAdapterDelegate, card))
            }
        }
    }

    override fun createBinding(view: View): LayoutBinding {
        // __viewId holds the ID being checked, so a failed lookup names the first missing view.
        // The order is arrowIcon, billAmount, billDesc, billTitle.
        var __viewId = R.id.arrowIcon
        // arrowIcon is only checked for presence and is not kept in TileTextNavRightBinding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrowIcon) != null) {
            __viewId = R.id.billAmount
            val billAmount = ViewBindings.findChildViewById<TextView>(view, R.id.billAmount)
            if (billAmount != null) {
                __viewId = R.id.billDesc
                val billDesc = ViewBindings.findChildViewById<TextView>(view, R.id.billDesc)
                if (billDesc != null) {
                    __viewId = R.id.billTitle
                    val billTitle = ViewBindings.findChildViewById<TextView>(view, R.id.billTitle)
                    if (billTitle != null) {
                        // The root is cast to MaterialCardView only after all three text views are
                        // found.
                        return TileTextNavRightBinding(view as MaterialCardView,
                                billAmount,
                                billDesc,
                                billTitle)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
