/*
 * Success callback for the bill history reload that hides the model's progress once the Unit
 * result arrives.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.functions.Function1

private class BillsViewModelBillsHistoryProgressHide(private val model: BillsViewModel) :
    Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        model.progressVisibility.value = View.GONE
    }
}
