package androidx.appcompat.app

import com.alsabex.selfcare.ui.fragment.BillingAddressFragment

/** Runs the deferred task that [kind] selects on [target]. */
class AddressEditLeaveTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The address is saved or unchanged and the inputs are locked: leave the edit screen.
            2 -> (target as BillingAddressFragment).navigateBack()
        }
    }
}
