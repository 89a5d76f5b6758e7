/*
 * Success callback that hides the model's progress once the reload after a credit cap payment
 * emits Unit.
 */
package com.alsabex.selfcare.ui.bills

import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapPaymentProgressHide(private val model: BillsViewModel) :
    Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        model.progressVisibility.value = android.view.View.GONE
    }
}
