/*
 * Renders TelcoDetail items into a card with a title, subtitle, description, two images and an
 * alert badge. bind sets each text or title image only when its field is present and hides the
 * view otherwise, then picks the badge colour and title colour from alertType. createBinding
 * checks the child views in a fixed order and throws naming the first one missing. When data is
 * null, bind sets only the click listener, so every other view keeps whatever an earlier bind left
 * in it.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import databinding.TelcoDetailBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TelcoDetail
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class TelcoDetailDelegate(@JvmField val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId = R.layout.layout_quilt_component_telco_detail

    override fun matchesItem(item: Any): Boolean = item is TelcoDetail

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val b = (holder as DelegateViewHolder.BindingViewHolder<*>).binding as TelcoDetailBinding
        item as TelcoDetail
        b.card.setOnClickListener(item.action?.let { BillsMultiClickListener(2, this, it) })

        item.data?.apply {
            title?.let { b.title.text = it }
            // The title uses isInvisible, so it keeps its space when absent, while subtitle and
            // description use isGone and collapse.
            b.title.isInvisible = title == null

            subtitle?.let { b.subtitle.text = it }
            b.subtitle.isGone = subtitle == null

            description?.let { b.description.text = it }
            b.description.isGone = description == null

            // Like the title, the title image stays in the layout as invisible when titleImage is
            // null.
            titleImage?.let { GlideApp.with(b.imageTitle).load(it).into(b.imageTitle) }
            b.imageTitle.isInvisible = titleImage == null

            // The icon is loaded on every bind and is never hidden, even when image is null.
            GlideApp.with(b.icon).load(image).into(b.icon)

            // The inner when below is an exhaustive expression over HIGH, MEDIUM and null, so the
            // enum has only those two constants and this else branch handles a null alertType.
            when (alertType) {
                TelcoDetail.Data.AlertType.HIGH -> {
                    b.alert.isVisible = true
                    b.alert.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(b.icon.context, R.color.uiErr))
                    // This branch runs only for HIGH, so the inner when always picks uiErr. The
                    // other branches set their own title colour.
                    b.title.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            b.title.context,
                            when (alertType) {
                                TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                                TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                                null -> R.color.circlesBlack
                            }
                        )
                    )
                }

                TelcoDetail.Data.AlertType.MEDIUM -> {
                    b.alert.isVisible = true
                    b.alert.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(b.icon.context, R.color.uiWarn))
                    b.title.setTextColor(androidx.core.content.ContextCompat.getColor(b.title.context, R.color.uiWarn))
                }

                else -> {
                    // With no alert level the badge is removed from the layout and the title
                    // returns to the default colour.
                    b.alert.isGone = true
                    b.title.setTextColor(androidx.core.content.ContextCompat.getColor(b.title.context, R.color.circlesBlack))
                }
            }
        }
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // id is updated before each lookup, so when the chain falls through it still holds the
        // view that was absent; for example, a missing description leaves id as R.id.description.
        var id = R.id.alert
        val alert = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.alert)
        if (alert != null) {
            id = R.id.description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            if (description != null) {
                id = R.id.icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    id = R.id.imageTitle
                    val imageTitle = ViewBindings.findChildViewById<ImageView>(view, R.id.imageTitle)
                    if (imageTitle != null) {
                        id = R.id.subtitle
                        val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                        if (subtitle != null) {
                            // The root is cast only after five children are found, and the same
                            // card is passed twice to the binding, once as the root and once as
                            // the card field.
                            val card = view as MaterialCardView
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                            if (title != null) {
                                return TelcoDetailBinding(card, alert, description, icon, imageTitle, subtitle, card, title)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
