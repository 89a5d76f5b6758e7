package com.alsabex.selfcare.ui.dialog.discount

import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.data.model.PortInStatusModel

/**
 * Kind 0: first is a DiscountAddonDialogFragment and second the PopupModel its purchase returned;
 * the dialog closes and the popup, when there is one, goes to the host. Kind 1: first is the
 * loaded PortInStatusModel and second the EarlyUpgradeFragment, whose host gets the status.
 */
class DialogActionRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = first as DiscountAddonDialogFragment
                val popup = second as PopupModel?
                val host = fragment.activity as? DiscountAddonDialogFragment.PopupListener
                fragment.dismissAllowingStateLoss()
                if (popup != null) {
                    host?.onPopupReceived(popup)
                }
            }
            else -> {
                val fragment = second as EarlyUpgradeFragment
                fragment.listener.onStatus(first as PortInStatusModel)
            }
        }
    }
}
