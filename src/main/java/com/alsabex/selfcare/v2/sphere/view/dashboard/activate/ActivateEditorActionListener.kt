/*
 * Handles the keyboard's send action on the activation code field: it hides the keyboard while the
 * fragment has an activity, then calls submitActivation. It returns true to consume the action and
 * false for any other action.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class ActivateEditorActionListener(private val fragment: SphereActivatePhysicalCardFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return  when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                fragment.activity?.apply {
                    ViewUtils.hideKeyboard(v!!); }
                fragment.submitActivation()
                true
            }
            else -> false
        }
    }
}
