/*
 * Forwards an events action's row and position to the adapter's loadEventsViewHolderAction.
 */
package com.alsabex.selfcare.discover.dailypack

internal class LoadEventsActionListener(private val receiver: WeeklyPackDiscoverAdapter) : (Int, Int) -> Unit {
    override fun invoke(row: Int, position: Int) {
        receiver.loadEventsViewHolderAction(row, position)
    }
}
