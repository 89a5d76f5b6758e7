package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.SelfCareUtils

/**
 * A clickable span that opens the terms page and is drawn in link colour without an underline.
 */
class SoltaviaTermsSpan(val fragment: EventBookConfirmationFragment) :
    ClickableSpan() {
    /**
     * The URL comes from resources, and the page opens with the fragment's current activity.
     */
    override fun onClick(widget: View) {
        SelfCareUtils.openWebView(
            false,
            true,
            fragment.getString(R.string.soltavia_terms_condition_url),
            fragment.activity
        )
    }

    /**
     * Update the text draw state but make sure it is
     * not underlined
     *
     * @param ds state of the text for the span
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

}
