/*
 * When a bill is picked from the dropdown, this listener stores it as the view model's selected
 * bill. If that bill still has money owed, it also posts a formatted price string, which the
 * fragment shows as the available balance. The amount owed is the bill amount minus what was paid,
 * with missing values counted as zero.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.view.View
import android.widget.AdapterView
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.util.UnitFormatter

class BillItemClickListener(private val fragment: OutstandingBillDialogFragment, private val list: List<BillHistoryModel>) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The pay button reads this value later, and it does nothing until a bill has been set
        // here.
        fragment.viewModel.selectedBill.value = list[position]
        val costPrice = list[position].paid
        val outstanding = list[position].amount
        // For example, an amount of 50.0 with 20.0 paid gives 30.0 owed, and an amount of 50.0
        // with no paid value gives 50.0.
        val owed = (outstanding?.value ?: 0.0) - (costPrice?.value ?: 0.0)
        // The prefix and postfix come from the paid price; only when paid is null do they fall
        // back to "$" and "SGD".
        val prefix = if (costPrice != null) costPrice.prefix else "$"
        val postfix = if (costPrice != null) costPrice.postfix else "SGD"
        val discount = outstanding?.discount ?: 0.0
        val priceModel = PriceModel(owed, discount, prefix, postfix)
        // When owed is zero or less, priceText is left as it was, so the text from the previous
        // bill stays on screen.
        if (owed > 0.0) {
            val formattedCost: String = UnitFormatter.formatSignedPrice(priceModel, true)
            fragment.viewModel.priceText.postValue(formattedCost)
        }
    }
}
