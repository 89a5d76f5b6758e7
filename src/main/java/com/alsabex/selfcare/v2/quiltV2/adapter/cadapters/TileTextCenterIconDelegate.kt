/*
 * Binds an IconLinkCard to a tile with an icon and centered text, styling the hyperlink phrase
 * inside the title in bold and a fixed color. bind loads the icon through GlideUtils, builds a
 * SpannableStringBuilder from the title, styles the first match of the hyperlink, and sets or
 * clears the root's click listener from the item's action. A tap anywhere on the root emits that
 * action; the phrase itself is only styled, not separately clickable.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.IconLinkCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.TileTextCenterIconBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class TileTextCenterIconDelegate(
    val viewModel2: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_component_tile_text_center_with_icon

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = (item as IconLinkCard)

        val binding = viewHolder.binding as TileTextCenterIconBinding
        // A color resource ID, resolved through the root's resources only when a hyperlink is
        // present.
        val colorString = R.color.circlesSeconday_02
        val data = layoutData.data

        GlideUtils.with(binding.tileImage).load(data?.icon).into(binding.tileImage)


        val root = binding.root

        // Only a non-null title updates the text view; with a null title or null data, the text
        // keeps its previous content.
        data?.title?.apply title@{
            val spannableString = SpannableStringBuilder(this)
            data.hyperlink?.apply {
                val color = root.resources.getColor(colorString)
                // Finds the first case-sensitive match from index 0. Example: title "Tap here for
                // details" and hyperlink "here" give start 4, so both spans cover indices 4 to 8.
                val start = spannableString.indexOf(this, 0, false)
                if (start != -1) {
                    // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the
                    // style, while text inserted at its end would not.
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        start + this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    // A hyperlink that is missing from the title is only logged; the title is
                    // still shown unstyled.
                    timber.log.Timber.tag("TileTextCenterCA")
                        .d("hyperlink text does not exist in description text")
                }
            }

            binding.tileTextCenter.apply {
                // An empty title removes the text view with GONE.
                visibility = if (this@title.isNotEmpty()) View.VISIBLE else View.GONE
                text = spannableString

            }
        }
        // When action is null, the click listener on the root is cleared.
        layoutData.action?.let { action ->
            root.setOnClickListener {
                viewModel2.emitAction(action)
            }
        } ?: root.setOnClickListener(null)
    }

    // Looks up the layout's views and fails on the first one that is missing
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // missingId follows the lookups, so a failed one exits the run block and the exception
        // names it; the root must be a ConstraintLayout.
        var missingId = R.id.tile_image
        run {
            val tileImage = ViewBindings.findChildViewById<ImageView>(view, R.id.tile_image) ?: return@run
            missingId = R.id.tile_text_center
            val tileTextCenter = ViewBindings.findChildViewById<TextView>(view, R.id.tile_text_center) ?: return@run
            return TileTextCenterIconBinding(view as ConstraintLayout, tileImage, tileTextCenter)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun matchesItem(item: Any): Boolean = item is IconLinkCard
}
