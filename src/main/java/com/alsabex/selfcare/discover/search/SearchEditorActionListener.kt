package com.alsabex.selfcare.discover.search

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(
    private val view: View,
) : TextView.OnEditorActionListener {

    /**
     * Listens for the completion of search text entry.  Dismisses the keyboard after the search action is received.
     *
     * @param v          [View] that has the focus now
     * @param keyCode    The code to indicate the state of the action key
     * @param event      The key event
     * @return True if event handled
     */
    override fun onEditorAction(
        v: TextView,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // keyCode holds the IME action id. Only the search action is consumed, and others get
        // default handling.
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            // Searching already runs on text change, so this action only dismisses the keyboard.
            ViewUtils.hideKeyboard(view)
            return true
        }
        return false
    }
}
