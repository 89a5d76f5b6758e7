/*
 * Formats the discounted price from the second element of the holder into creditCapAmount, with at
 * least two fraction digits.
 */
package com.alsabex.selfcare.ui.bills

import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.selfcare.util.UnitFormatter
import holder.ValueHolder
import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapAmountFormatter(private val model: BillsViewModel) :
    Function1<ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>?, Unit> {
    override fun invoke(p1: ValueHolder<List<BillHistoryModel>, OutstandingBalanceResponse>?) {
        // A null holder leaves creditCapAmount unchanged.
        p1?.let {
            model.creditCapAmount.value =
                UnitFormatter.formatPrice(
                    price = it.second.discountedPrice,
                    minimumFractionDigits = 2
                )
        }
    }
}
