/*
 * Error handler for loading the credit cap amount: it posts the throwable to error and hides the
 * progress.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapAmountError(private val model: BillsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        model.error.value = Pair(true, p1)
        model.progressVisibility.value = View.GONE
    }
}
