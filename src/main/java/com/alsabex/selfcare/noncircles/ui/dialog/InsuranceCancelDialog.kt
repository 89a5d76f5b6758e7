/*
 * Shows a cancel dialog whose title comes from a static CancelListener slot, falling back to the
 * insurance_cancel string, and wires its cancel button to a click listener built with this dialog.
 * The slot is read once, when the dialog object is constructed, so it must be set beforehand.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.os.Bundle
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent

class InsuranceCancelDialog : BaseDialog() {

    val cancelHandler = CancelListener.sharedInstance

    override fun getDialogTitle(): String {
        return cancelHandler?.title ?: getString(R.string.insurance_cancel)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_insurance_cancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.cancel_button)
            .setOnClickListener(OnboardingClickListener2(2, this))
    }

    class CancelListener(
        val callback: (String) -> Unit
    ) : DialogContent() {
        companion object {
            // Read by the dialog when it is created.
            var sharedInstance: CancelListener? = null
        }
    }
}
