package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.PageItemTracking
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R

/**
 * Span click listener
 */
internal class OtherSuggestionsSpan(private val fragment: NetworkDiagnosisFragment) : ClickableSpan() {

    /**
     * PageItemTracking.track is called with the page and item string ids before anything is emitted on
     * progressSignal.
     */
    override fun onClick(p0: View) {
        PageItemTracking.track(
            R.string.network_diagnosis_page_id,
            R.string.network_diagnosis_other_suggestions,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        // Signals that the other suggestions were requested
        fragment.viewModel.progressSignal.onNext(2058)
    }
}
