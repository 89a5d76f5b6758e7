/*
 * Saves the profile when the keyboard's Done action fires, returning true to consume it. Any other
 * action returns false so default handling goes ahead.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ProfileEditorActionListener(private val fragment: NCLProfileFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.saveProfile()
            return true
        }
        return false
    }
}
