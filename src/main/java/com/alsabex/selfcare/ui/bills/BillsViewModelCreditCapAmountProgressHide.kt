/*
 * Success callback that hides the model's progress once the holder arrives. The holder pairs a
 * bill list with an outstanding balance response, and its content is not read.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.api.model.account.BillHistoryModel
import holder.ValueHolder
import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapAmountProgressHide(private val model: BillsViewModel) :
    Function1<ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>, Unit> {
    override fun invoke(p1: ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>) {
        model.progressVisibility.value = View.GONE
    }
}
