/*
 * On any error, passes null to the caller's consumer and then shows the generic unknown-error
 * dialog. requireContext throws if the fragment is no longer attached when this runs.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import java.util.function.Consumer

internal class ReferralInfoErrorHandler(private val callback: Consumer<BonusFragmentKt.NewReferralPayload?>, private val fragment: BonusFragmentKt) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        callback.accept(null)
        AppDialogs.showErrorDialog(fragment.requireContext(), fragment.getString(R.string.dialog_error_message_unknown))
    }
}
