/*
 * Reports a tap to the adapter's listener with the action of the item at its fixed position.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class BillItemClickListener(
    val adapter: BillsTimelineAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onAction(adapter.items[position].action, null)
    }
}
