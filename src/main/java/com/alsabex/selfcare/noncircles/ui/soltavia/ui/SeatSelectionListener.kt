/*
 * Reacts to the seat fragment's clear-selection callbacks: clearing triggers the activity's back
 * press, while cancelling is ignored.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

class SeatSelectionListener(@JvmField val fragment: SelectEventSeatFragment) :
        SelectEventSeatFragment.ClearSelectionListener {
    override fun onSelectionCancelled() {
        // no-op
    }

    override fun onSelectionCleared() {
        fragment.activity?.onBackPressed()
    }
}
