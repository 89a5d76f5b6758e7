/*
 * Keyboard action listener for the top-up start screen that can start a top-up from the Done key.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class TopupStartEditorActionListener(private var fragment: SphereTopupStartFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView?, action: Int, event: KeyEvent?): Boolean {
        if (action == EditorInfo.IME_ACTION_DONE && fragment.viewModel.busy.value == true) {
            fragment.viewModel.topUp()
        }
        // Returning false leaves the event unconsumed, so the editor's default action still runs.
        return false
    }
}
