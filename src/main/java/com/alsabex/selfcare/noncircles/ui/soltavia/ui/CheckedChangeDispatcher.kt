/*
 * Handles checkbox toggles for two screens. Kind 0 only asks the booking details form to recheck
 * its next button. Every other kind adjusts the product dialog's consentCount, where checking
 * lowers it by one and unchecking raises it, and then refreshes the submit button from that count.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.CompoundButton
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog

/**
 * Checked-change listener shared by several screens; [kind] selects the handler and [target] is the object it updates.
 */
class CheckedChangeDispatcher(
    private val kind: Int,
    private val target: Any
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                (target as EventBookUserDetailsFragment).updateNextButtonState()
            }
            else -> {
                val dialog = target as ProductPopupBottomSheetDialog
                if (isChecked) {
                    dialog.consentCount--
                } else {
                    dialog.consentCount++
                }
                dialog.updateSubmitButton()
            }
        }
    }
}
