/*
 * Publishes a received list of bill items to the model's bills LiveData, replacing the previous
 * list.
 */
package com.alsabex.selfcare.ui.bills

import com.alsabex.selfcare.model.bills.BillsItem
import kotlin.jvm.functions.Function1

private class BillsViewModelBillsHistoryPublisher(private val model: BillsViewModel) :
    Function1<List<BillsItem>, Unit> {
    override fun invoke(p1: List<BillsItem>) {
        model.bills.value = p1
    }
}
