/*
 * Shows a DualTitleCard as a tile with a primary and a secondary title, each with a subtitle.
 * createBinding checks a guideline, four text views and a vRule view in a fixed order, and builds
 * TileGridTextBinding from the root and the four text views. bind copies the card's four strings
 * into them.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.cards2.DualTitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import quiltbinding.TileGridTextBinding

class TileGridTextAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get() = R.layout.quilt_tile_grid_text
    override fun matchesItem(item: Any) = item is DualTitleCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            val card = item as DualTitleCard
            val binding = binding as TileGridTextBinding

            // The holder and binding casts run first. Null card data then returns before any view
            // is written, leaving the text from an earlier bind in place.
            val data = card.data ?: return

            with(binding) {
                // Each field is copied as is, so a null field clears its text view.
                primaryTitle.text = data.primaryTitle
                primarySubtitle.text = data.primarySubtitle
                secondaryTitle.text = data.secondaryTitle
                secondarySubtitle.text = data.secondarySubtitle
            }
        }
    }

    override fun createBinding(view: View): LayoutBinding {
        // __viewId holds the ID being checked, so the exception names the first missing view. For
        // example, with the guideline present but primary_subtitle missing, the message names
        // primary_subtitle.
        var __viewId = R.id.guideline
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
            __viewId = R.id.primary_subtitle
            val primarySubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.primary_subtitle)
            if (primarySubtitle != null) {
                __viewId = R.id.primary_title
                val primaryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.primary_title)
                if (primaryTitle != null) {
                    __viewId = R.id.secondary_subtitle
                    val secondarySubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.secondary_subtitle)
                    if (secondarySubtitle != null) {
                        __viewId = R.id.secondary_title
                        val secondaryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.secondary_title)
                        if (secondaryTitle != null) {
                            __viewId = R.id.vRule
                            // The guideline and vRule are only checked for presence; neither is
                            // kept in the binding.
                            if (ViewBindings.findChildViewById<View>(view, R.id.vRule) != null) {
                                return TileGridTextBinding(view as ConstraintLayout,
                                        primarySubtitle,
                                        primaryTitle,
                                        secondarySubtitle,
                                        secondaryTitle)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
