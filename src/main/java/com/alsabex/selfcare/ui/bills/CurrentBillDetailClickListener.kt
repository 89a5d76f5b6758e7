package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.bills.CurrentDetailItem

/**
 * Click on a charge line of the current bill; [kind] picks the handler. The click is tracked under
 * the bills location with the line's title as the item name.
 */
class CurrentBillDetailClickListener(val kind: Int, val owner: BillsAdapter, val item: CurrentDetailItem) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Without a context the location string cannot be read, so nothing is tracked.
                val context = owner.context ?: return
                BillsViewModel.trackButtonClick(context.getString(R.string.bills_item_Location), item.title.orEmpty())
            }
        }
    }
}
