/*
 * Shows a DescriptionLinkCard's description in one text view and marks the first occurrence of the
 * card's hyperlink text with a colored HyperlinkSpan. bind builds a SpannableStringBuilder from
 * the description. It attaches the span and LinkMovementMethod when the link text is found, and
 * logs when it is not. createBinding needs only the learn_more text view.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.cards2.DescriptionLinkCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import compat.ContextColors
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import logging.Logger2
import app.binding.ConstraintTextBinding

class TileTextLeadingAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get() = R.layout.tile_text_leading_adapter
    override fun matchesItem(item: Any): Boolean = item is DescriptionLinkCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            val card = item as DescriptionLinkCard
            val descriptionStr = card.data?.description
            // A null or empty description returns before any view is touched, so the view keeps
            // its previous text and visibility.
            if (descriptionStr.isNullOrEmpty()) return
            val spannableString = SpannableStringBuilder(card.data?.description)

            val binding = binding as ConstraintTextBinding
            binding.apply {
                titleView.apply {
                    val hyperlink = card.data?.hyperlink
                    if (hyperlink != null) {
                        // indexOf finds only the first match. For example, the description "Read
                        // our terms here" with the hyperlink "terms" gives indexBegin 9 and a span
                        // from 9 to 14.
                        val indexBegin = spannableString.indexOf(hyperlink)
                        if (indexBegin != -1) {
                            spannableString.setSpan(
                                HyperlinkSpan(
                                    hyperlink, this@TileTextLeadingAdapterDelegate,
                                    card, ContextColors.getColor(binding.rootLayout.context, R.color.blue_promo)
                                ), indexBegin, hyperlink.length + indexBegin,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // LinkMovementMethod routes touches on the text to clickable spans. It
                            // is set only when a span is added and is not reset on later binds.
                            binding.titleView.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            Logger2.tag("TileTextLeading").log("Hyperlink text does not exist in Learn more text")
                        }
                    }
                    // The text is still shown when the hyperlink is null or not found; it just has
                    // no span.
                    isVisible = true
                    text = spannableString
                }
            }
        }
    }

    override fun createBinding(view: View): LayoutBinding {
        val __viewId = R.id.learn_more
        val learnMore = ViewBindings.findChildViewById<TextView>(view, __viewId)
        if (learnMore != null) {
            return ConstraintTextBinding(view as ConstraintLayout, learnMore)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
