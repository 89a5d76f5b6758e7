package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.dailypack.DailyPackClickHandler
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
                    if (!this) {
                        return
                    }
                    host.carrierBilling.onChangeChargeClick()
                    host.listener?.createFragmentByType(2004, false)?.apply {
                        setTargetFragment(host, 2000)
                    }
                }
            }
            // Kind 1 delegates everything to the fragment's static handler.
            1 -> (host as ReinstateTerminateFragment).handleViewState(
                arg as ReinstateTerminateViewModel.State2
            )
            2 -> (host as ReferralsFragment).let { host ->
                host.listener?.run {
                    (arg as String).run {
                        handle(host, host.viewModel().sku.value)
                    }
                }
            }
            3 -> (host as RalneNorOrderFragment).let { host ->
                val event = arg as RalneNorOrderViewModel.UiEvent
                // Events other than these two fall through the when and do nothing.
                when (event) {
                    is RalneNorOrderViewModel.UiEvent.PreHookReady -> {
                        host.addressCard.setAddress(
                            event.preHook.deliveryInfo.address
                        )
                        host.updateOrderButtonState()
                        host.orderNow.text = event.preHook.orderButton.text
                        // The click handler keeps this event, so a click uses the preHook it
                        // arrived with.
                        host.orderNow.setOnClickListener(
                            DailyPackClickHandler(7, host, event)
                        )
                    }
                    is RalneNorOrderViewModel.UiEvent.OrderSubmitted -> {
                        // The dialog is dismissed before screen 60000 opens with the fragment's
                        // own arguments.
                        host.dialog4?.dismiss()
                        host.mDeeplinkContainer.openScreen(
                            60000,
                            host.arguments,
                            true
                        )
                    }
                }
            }
            4 -> (host as SubscriptionsPagerFragment).let { host ->
                (arg as Boolean?)?.let { isOffline ->
                    host.offlineLayout.visibility = if (isOffline) View.VISIBLE else View.GONE
                }
            }
            else -> CardDataCollectionFragment.C0(host as CardDataCollectionFragment, arg as Address)
        }
    }
}
