package com.alsabex.selfcare.v2.dashboard

/** Told which bill of the history the user picked. */
interface BillHistoryListener {
    fun onBillHistorySelected(billHistoryContainer: String)
}
