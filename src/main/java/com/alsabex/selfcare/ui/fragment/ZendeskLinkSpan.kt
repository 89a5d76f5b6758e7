/*
 * Clickable span in security options text that logs a learn-more click and opens a support article
 * by id. It is drawn blue without an underline.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R
import app.zendesk.support.ZendeskRegistry

class ZendeskLinkSpan(val fragment: SecurityOptionsFragment, val articleId: String): ClickableSpan() {

    override fun onClick(view: View) {
        fragment.apply {
            SecurityOptionsViewModel.trackButtonClick(
                getString(R.string.secure_item_type),
                getString(R.string.secure_item_location),
                getString(R.string.secure_item_Name_Learn_more)
            )
            // articleId must parse as a Long, or this throws NumberFormatException.
            // requireActivity throws if the fragment is no longer attached.
            ZendeskRegistry.zendeskSupport.openArticle(requireActivity(), articleId.toLong(), null, null)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link style, and the next two lines override its color and
        // underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(fragment.appContext, R.color.blue)
        ds.isUnderlineText = false
    }
}
