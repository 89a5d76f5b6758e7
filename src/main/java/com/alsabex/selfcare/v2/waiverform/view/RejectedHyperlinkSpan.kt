/*
 * A clickable span for the rejected-waiver FAQ link. A tap logs the link text and passes
 * faq_action to the fragment's activityListener, and the span is drawn underlined, bold and in
 * linkColor.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.view.View
import logging.Logger
import com.alsabex.selfcare.v2.waiverform.data.RequestRejectedData

class RejectedHyperlinkSpan(
    private val text: String,
    private val fragment: DisputeWaiverStatusFragment,
    private val rejectedData: RequestRejectedData,
    private val linkColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Logger.debug("Clicked on hyperlink: $text")
        // The listener is read at tap time, so when it is null the tap does nothing.
        fragment.activityListener?.onAction(rejectedData.faq_action, null)
    }

    override fun updateDrawState(ds: android.text.TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = true
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
