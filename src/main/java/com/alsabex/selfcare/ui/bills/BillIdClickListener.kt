/*
 * Click listener that sends the clicked bill's non-null id to the view model, whose observer in
 * the history screen downloads that bill.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class BillIdClickListener(private val adapter: BillHistoryAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        with(adapter) {
            bills[position].billId?.let {
                viewModel.billId.value = it
            }
        }
    }

}
