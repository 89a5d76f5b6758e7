/*
 * Click listener that copies the clicked bill's id and time into the view model's email request,
 * which the history screen observes to email it.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class BillDetailClickListener(private val adapter: BillHistoryAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        with(adapter) {
            val billId = bills[position].billId
            val time = bills[position].time
            viewModel.billEmailRequest.value = Pair(billId, time)
        }
    }

}
