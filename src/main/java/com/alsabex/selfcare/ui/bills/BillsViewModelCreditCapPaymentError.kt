/*
 * Error handler for the credit cap payment; it posts the throwable to error and leaves
 * progressVisibility as it is.
 */
package com.alsabex.selfcare.ui.bills

import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapPaymentError(private val model: BillsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        model.error.value = Pair(true, p1)
    }
}
