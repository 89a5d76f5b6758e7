package androidx.fragment.app

import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment

/** Runs the deferred task that [kind] selects on [target]. */
class f_2(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The user confirmed: the bill is sent by email again.
            5 -> (target as IntlBillHistory).viewModel.sendBillEmail()
            // The save item, disabled on submit, can be tapped again.
            6 -> (target as BillingAddressFragment).saveMenuItem?.isEnabled = true
        }
    }
}
