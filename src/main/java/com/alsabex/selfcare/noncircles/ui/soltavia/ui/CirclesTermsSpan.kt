/*
 * A clickable text span that, when tapped, opens the Circles terms-and-conditions URL string
 * resource in a web view for the host fragment's activity, and draws without the default
 * underline.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.SelfCareUtils

class CirclesTermsSpan(val fragment: EventBookConfirmationFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        SelfCareUtils.openWebView(
            false,
            true,
            fragment.getString(R.string.circles_terms_condition_url),
            fragment.activity
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

}
