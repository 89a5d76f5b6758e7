/*
 * A ClickableSpan for a linked phrase. A tap logs the phrase and emits the card's action through
 * the viewModel of the given TileTextLeadingAdapterDelegate, and drawing paints the span in the
 * given color, underlined and bold.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.cards2.DescriptionLinkCard

class HyperlinkSpan(
    val hyperlinkText: String,
    val handler: TileTextLeadingAdapterDelegate,
    val linkData: DescriptionLinkCard,
    val color: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        timber.log.Timber.d("Clicked on hyperlink: $hyperlinkText")
        handler.viewModel.emitAction(linkData.action)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so that the color, underline and typeface set below override the
        // defaults it applies.
        super.updateDrawState(ds)
        ds.color = color // Ensure the link color is applied
        ds.isUnderlineText = true
        // Make the text bold
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
