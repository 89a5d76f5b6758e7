/*
 * Handles the Done key on the address editor by submitting the address through the holder's
 * listener, which must be a BillingAddressFragment or the cast throws ClassCastException.
 */
package com.alsabex.selfcare.ui.profile

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.f_2
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment

class AddressEditorActionListener(val holder: ProfileAddressViewHolder) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_DONE returns true, and it is consumed even when no listener is set; any
        // other action returns false so the editor's default handling still runs.
        var handle = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val listener = holder.listener
            if (listener != null) {
                val fragment = listener as BillingAddressFragment
                fragment.submitAddress()
                // Disable the menu item and schedule the fragment's delayed task
                val menuItem = fragment.saveMenuItem
                if (menuItem != null) {
                    menuItem.isEnabled = false
                    fragment.addressViewHolder.root.postDelayed(f_2(6, fragment), 600L)
                }
            }
            handle = true
        }
        return handle
    }
}
