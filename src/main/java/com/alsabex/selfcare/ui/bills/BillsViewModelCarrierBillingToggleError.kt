/*
 * Error handler for the carrier billing toggle: it posts the throwable to error, then hides the
 * progress.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.functions.Function1

private class BillsViewModelCarrierBillingToggleError(private val model: BillsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        model.error.value = Pair(true, p1)
        model.progressVisibility.value = View.GONE
    }
}
