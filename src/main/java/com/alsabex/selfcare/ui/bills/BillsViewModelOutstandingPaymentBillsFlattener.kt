/*
 * Emits each bill from the holder's first list as its own item, so that later operators can filter
 * bills one at a time. An empty list completes without emitting anything.
 */
package com.alsabex.selfcare.ui.bills

import com.alsabex.api.model.account.BillHistoryModel
import holder.ValueHolder
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

private class BillsViewModelOutstandingPaymentBillsFlattener :
    Function1<ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>, ObservableSource<BillHistoryModel>> {
    override fun invoke(p1: ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>) =
        Observable.fromIterable(p1.first)
}
