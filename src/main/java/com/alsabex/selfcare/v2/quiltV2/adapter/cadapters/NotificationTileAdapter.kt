/*
 * Binds ColouredButtonCard items into a notification tile with a title, a description, a primary
 * button with two optional icons, an optional secondary button and a tinted card background. When
 * the card's data is null nothing is bound, so the views keep whatever an earlier bind left. Each
 * icon is loaded with Glide only when its value is non-null.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.cards2.ColouredButtonCard
import app.movies.search.ClickDispatcher
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.NotificationTileBinding
import app.movies.seats.SeatClickListener

class NotificationTileAdapter(internal val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.layout_quilt_component_tile_notification

    override fun matchesItem(item: Any): Boolean {
        return item is ColouredButtonCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<NotificationTileBinding>
        val what = item as ColouredButtonCard
        what.data?.let { info ->
            vh.binding.title.text = info.title
            vh.binding.description.text = info.description
            vh.binding.primaryButtonText.text = info.primaryButton.title
            vh.binding.primaryButton.setOnClickListener(
                ClickDispatcher(6, this, info)
            )
            vh.binding.primaryButtonIcon.apply {
                val icon = info.primaryButton.iconUrl
                if (icon != null) {
                    GlideUtils.getViewRequestManager(this).load(icon).centerInside().into(this)
                }
                // Visibility is set after the load check, so a recycled icon view from a card that
                // had an icon is hidden again when this card has none.
                isVisible = icon != null
            }
            vh.binding.primaryButtonLeftIcon.apply {
                val iconLeft = info.primaryButton.iconLeft
                if (iconLeft != null) {
                    GlideUtils.getViewRequestManager(this).load(iconLeft).centerInside().into(this)
                }
                isVisible = iconLeft != null
            }

            // The secondary button is shown only when it is present and its title is non-empty. A
            // present button with a null title stays hidden.
            val hasSecondaryButton = info.secondaryButton?.title.isNullOrEmpty().not()
            vh.binding.secondaryButton.isVisible = hasSecondaryButton
            // When the button is hidden, its listener, text and icon are left as an earlier bind
            // set them.
            if (hasSecondaryButton) {
                vh.binding.secondaryButtonText.text = info.secondaryButton?.title
                vh.binding.secondaryButton.apply {
                    setOnClickListener(
                        SeatClickListener(6, this@NotificationTileAdapter, info.secondaryButton!!)
                    )
                }
                vh.binding.secondaryButtonIcon.apply {
                    val icon = info.secondaryButton?.iconUrl
                    if (icon != null) {
                        GlideUtils.getViewRequestManager(this).load(icon).centerInside().into(this)
                    }
                    isVisible = icon != null
                }
            }


            vh.binding.rootCard.apply {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The background is set on every bind that has data.
                val color = Color.parseColor(info.cardBackgroundColor)
                setCardBackgroundColor(color)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return NotificationTileBinding.bind(view)
    }
}
