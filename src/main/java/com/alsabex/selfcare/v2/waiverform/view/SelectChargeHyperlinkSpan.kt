/*
 * A clickable span for a link in SelectChargeFragment. A tap logs the text and passes the action
 * from linkData to the fragment's parentListener, which is read at tap time and may be null.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.view.View
import logging.Logger
import hyperlink.HyperlinkData

class SelectChargeHyperlinkSpan(
    private val text: String,
    private val fragment: SelectChargeFragment,
    private val linkData: HyperlinkData,
    private val linkColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Logger.debug("Clicked on hyperlink: $text")
        fragment.parentListener?.onAction(linkData.getAction(), null)
    }

    override fun updateDrawState(ds: android.text.TextPaint) {
        // Calling super first lets the color, underline and bold settings below override its
        // default link styling.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = true
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
