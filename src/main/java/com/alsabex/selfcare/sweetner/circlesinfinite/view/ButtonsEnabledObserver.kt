/*
 * Observes a terms-accepted flag and enables the deactivate and downgrade buttons together only
 * while it is true.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.widget.TextView
import androidx.lifecycle.Observer

class ButtonsEnabledObserver(
    val btnDeactivate: TextView,
    val btnDowngrade: TextView
) : Observer<Boolean> {
    override fun onChanged(allTermsAccepted: Boolean) {
        btnDeactivate.isEnabled = allTermsAccepted
        btnDowngrade.isEnabled = allTermsAccepted
    }
}
