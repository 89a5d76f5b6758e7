/*
 * Routes each emitted value to one of six screen-specific handlers, picked by the kind fixed at
 * construction. As in the sibling observer, host and arg are cast to the types each kind expects,
 * and a mismatch throws. Kind 0 starts the change-charge flow on true, 1 hands a state to the
 * reinstate/terminate screen, 2 shows a toast, 3 reacts to order events, 4 shows or hides the
 * offline layout, and any other kind passes the host and an Address to
 * CardDataCollectionFragment.C0.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.AndroidUtils
import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderViewModel
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment
import com.stripe.android.model.Address
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment

// kind selects which screen's observer logic runs for the given host
class BillsStateObserver(val host: Fragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(arg: Any?) {
        when (kind) {
            0 -> (host as IntlBillFragment).let { host ->
                (arg as Boolean?)?.apply {
                    // A null value is skipped by the safe call and false returns at once, so only
                    // true goes on.
                    if (!this) {
                        return
                    }
                    // carrierBilling is told first, then the screen of type 2004 is opened with
                    // the host as target and request code 2000.
                    host.carrierBilling.onChangeChargeClick()
                    host.listener?.createFragmentByType(2004, false)?.apply {
                        setTargetFragment(host, 2000)
                    }
                }
            }
            // Every emission must be a State2, and the host handles it unchanged.
            1 -> (host as ReinstateTerminateFragment).handleViewState(
                arg as ReinstateTerminateViewModel.State2
            )
            // A message from the view model is shown as a toast while the screen is attached.
            2 -> (host as ReferralsFragment).let { host ->
                (arg as String?)?.let { message ->
                    host.context?.let { AndroidUtils.showToast(it, message) }
                }
            }
            // Only PreHookReady and OrderSubmitted have an effect here.
            3 -> (host as RalneNorOrderFragment).let { host ->
                val event = arg as RalneNorOrderViewModel.RalneNorOrderUiEvents
                when (event) {
                    is RalneNorOrderViewModel.RalneNorOrderUiEvents.PreHookReady -> {
                        // The address card shows the view model's selected address and the order
                        // button follows it.
                        host.addressCard.address = host.orderViewModel().selectedAddress
                        // The order button's enabled state is recomputed after the address
                        // changes.
                        host.updateOrderEnabled()
                    }
                    is RalneNorOrderViewModel.RalneNorOrderUiEvents.OrderSubmitted -> {
                        // A submitted order closes the order screen.
                        host.parentFragmentManager.popBackStack()
                    }
                }
            }
            // A null value leaves the visibility as it is; true shows the offline layout and false
            // removes it with GONE.
            4 -> (host as SubscriptionsPagerFragment).let { host ->
                (arg as Boolean?)?.let { isOffline ->
                    host.offlineLayout.visibility = if (isOffline) View.VISIBLE else View.GONE
                }
            }
            else -> CardDataCollectionFragment.C0(host as CardDataCollectionFragment, arg as Address)
        }
    }
}
