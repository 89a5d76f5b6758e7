/*
 * Success callback for the carrier billing toggle. It posts the returned Action, starts a bill
 * history reload and then hides the progress.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.api.model.common.Action
import kotlin.jvm.functions.Function1

private class BillsViewModelCarrierBillingToggled(private val model: BillsViewModel) :
    Function1<Action, Unit> {
    override fun invoke(p1: Action) {
        model.carrierBillingAction.value = p1
        model.getBillsHistory()
        model.progressVisibility.value = View.GONE
    }
}
