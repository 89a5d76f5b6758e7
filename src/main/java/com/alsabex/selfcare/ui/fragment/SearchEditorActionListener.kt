/*
 * Handles keyboard actions in the support search field: every action logs the current query, but
 * only the search action hides the keyboard and is consumed.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(
    private val fragment: SupportSearchFragment,
    private val searchEditText: EditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A null text is logged as an empty query.
        fragment.supportRepository.trackSearchSubmit(searchEditText.text?.toString() ?: "")
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(fragment.view)
            true
        } else {
            false
        }
    }
}
