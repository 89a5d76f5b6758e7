/*
 * Renders a LinkCard as a title and a description. The first case-sensitive occurrence of the
 * card's hyperlink text inside the description is coloured with colorPrimary. The whole layout
 * becomes clickable when the card has an action. createBinding builds the binding by hand from the
 * root LinearLayout and its subtitle and title children.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import app.cards2.LinkCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.ClickHandler
import com.alsabex.selfcare.v2.quiltV2.adapter.findChildViewById
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.TileTextCenterBinding
import logging.Logger2
import androidx.viewbinding.ViewBinding

class TileTextCenterComponentAdapter(val viewModel: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_component_tile_text_center


    override fun matchesItem(item: Any): Boolean {
        return item is LinkCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<TileTextCenterBinding>
        // The cast is to a nullable type, so a null item simply falls through every ?. chain
        // below.
        item as LinkCard?

        item?.data?.title
            ?.let {
                holder.binding.title.apply {
                    // An empty title hides the view. A null title leaves the view exactly as the
                    // previous binding set it.
                    isVisible = it.isNotEmpty()
                    text = it
                }
            }

        item?.data?.description
            ?.let { text: String ->
                val spannableText = SpannableStringBuilder(text)
                item?.data?.hyperlink?.also { hyperlink ->
                    val textColor = holder.binding.layout.resources.getColor(R.color.colorPrimary)

                    // The search is case-sensitive and finds the first match only. For example,
                    // for the description "Read terms here" and the hyperlink "terms", start is 5
                    // and the span covers 5 to 10.
                    val start: Int = spannableText.indexOf(hyperlink, 0, false)

                    if (start != -1) {
                        spannableText.setSpan(
                            ForegroundColorSpan(textColor),
                            start,
                            start + hyperlink.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // When there is no match, the description is shown without colouring and
                        // only a warning is logged.
                        Logger2.forTag("TileTextCenterCA").warn("hyperlink text does not exist in description text")
                    }
                }

                holder.binding.subtitle.apply {
                    isVisible = text.isNotEmpty()
                    setText(spannableText)
                }
            }

        // With no action, the listener is set to null so a recycled view does not keep the
        // previous card's click handler.
        item?.action?.let { action ->
            holder.binding.layout
                .setOnClickListener(ClickHandler(3, this, action))

        } ?: holder.binding.layout.setOnClickListener(null)

    }

    override fun createBinding(view: View): ViewBinding {
        val layout = view as LinearLayout
        var id = R.id.subtitle
        val subtitle = findChildViewById(R.id.subtitle, view) as TextView?
        if (subtitle != null) {
            id = R.id.title
            val title = findChildViewById(R.id.title, view) as TextView?
            if (title != null) {
                // The root layout fills both the root slot and the layout field of the binding.
                return TileTextCenterBinding(layout, layout, subtitle, title)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
