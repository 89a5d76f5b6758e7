/*
 * Shows a ManageTile item as a clickable card with an image, a title, a description and an
 * optional colored status line. createBinding checks six child views in a fixed order and builds
 * ManageTileBinding from them. bind then fills those views from the tile's data and resets the
 * status line first, so a recycled view does not keep an old status. The card's clicks go to a
 * DailyPackClickHandler built from this delegate and the tile's action.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as ImageRequestManager
import com.alsabex.selfcare.discover.dailypack.DailyPackClickHandler
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.ManageTile
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import compat.ContextColors
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import quiltbinding.ManageTileBinding

class ManageTileAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_manage_tile
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ManageTile
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            val manageTile = item as ManageTile
            val binding = binding as ManageTileBinding
            // A click listener is set only when action is non-null. With no action, any previous
            // listener is cleared on this bind.
            binding.card.setOnClickListener(manageTile.action?.let {
                DailyPackClickHandler(5, this@ManageTileAdapterDelegate, it)
            })
            // The icon binding is nullable, so the image load is skipped when the layout has no
            // icon.
            binding.icon?.let {
                (Glide.with(it) as ImageRequestManager).load(manageTile.data?.image).into(it)
            }
            // A null data object sets both the title and the description to null, which clears the
            // text from the earlier item.
            binding.title?.apply {
                text = manageTile.data?.title
            }
            binding.description?.apply {
                text = manageTile.data?.description
            }
            // The status is hidden and cleared first. A tile without a secondaryDescription then
            // shows no status, even when this view held one before.
            binding.status.isVisible = false
            binding.status.text = null
            manageTile.data?.secondaryDescription?.let {
                binding.status.apply {
                    text = it
                    isVisible = true
                    // Only ACTIVE picks uiSuccess; any other type, including null, falls to
                    // circlesPrimary. For example, a secondaryDescription with a null type is
                    // still shown, in circlesPrimary.
                    val textColor = when (manageTile.data?.secondaryDescriptionType) {
                        ManageTile.Data.DescriptionType.ACTIVE -> R.color.uiSuccess
                        else -> R.color.circlesPrimary
                    }
                    setTextColor(ContextColors.getColor(context, textColor))
                }
            }

        }
    }

    override fun createBinding(view: View): LayoutBinding {
        // __viewId always holds the ID being checked, so the exception names the first missing
        // view. For example, if label exists but labelTitle does not, the message names
        // labelTitle.
        var __viewId = R.id.label
        // label, labelTitle and the details container are only checked for presence; none of them
        // is passed to ManageTileBinding.
        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.label) != null) {
            __viewId = R.id.labelTitle
            if (ViewBindings.findChildViewById<TextView>(view, R.id.labelTitle) != null) {
                // The root is cast only after label and labelTitle are found. It is passed twice,
                // as both the root and the card argument.
                val card = view as MaterialCardView
                __viewId = R.id.manageTileDescription
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.manageTileDescription)
                if (description != null) {
                    __viewId = R.id.manage_tile_details_container
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.manage_tile_details_container) != null) {
                        __viewId = R.id.manageTileIcon
                        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.manageTileIcon)
                        if (icon != null) {
                            __viewId = R.id.manageTileStatus
                            val status = ViewBindings.findChildViewById<TextView>(view, R.id.manageTileStatus)
                            if (status != null) {
                                __viewId = R.id.manageTileTitle
                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.manageTileTitle)
                                if (title != null) {
                                    return ManageTileBinding(card, card, description, icon, status, title)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
