/*
 * Enables the fragment's confirm button while the toggle is checked and disables it when
 * unchecked.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.widget.CompoundButton

class OrderDetailsToggleListener(val fragment: OrderDetailsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.confirmButton?.isEnabled = isChecked
    }
}
