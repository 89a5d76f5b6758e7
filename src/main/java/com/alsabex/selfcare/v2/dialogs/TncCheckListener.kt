/*
 * Tracks consent checkboxes for BoostDialog: each check lowers its unchecked count, each uncheck
 * raises it, and the call-to-action button is enabled only at zero.
 */
package com.alsabex.selfcare.v2.dialogs

import android.widget.CompoundButton

class TncCheckListener(
    private val dialog: BoostDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Update count
        if (isChecked) dialog.uncheckedTncCount--
        else dialog.uncheckedTncCount++

        // Enable button once every item is checked
        dialog.ctaButton?.isEnabled = dialog.uncheckedTncCount == 0
    }
}
