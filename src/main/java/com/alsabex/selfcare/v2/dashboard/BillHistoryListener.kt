package com.alsabex.selfcare.v2.dashboard

import actions.SecurityStore

/** Told which bill of the history the user picked. */
interface BillHistoryListener : SecurityStore {
    fun onBillHistorySelected(billHistoryContainer: String)

    /**
     * The pay button of a pay-now card starts the same bill history payment flow.
     */
    override fun onPayClicked(description: String) = onBillHistorySelected(description)
}
