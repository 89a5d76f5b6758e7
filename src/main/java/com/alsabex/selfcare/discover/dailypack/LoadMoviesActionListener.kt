/*
 * Forwards a movies action's row and position to the adapter's loadMoviesViewHolderAction.
 */
package com.alsabex.selfcare.discover.dailypack

internal class LoadMoviesActionListener(private val receiver: WeeklyPackDiscoverAdapter) : (Int, Int) -> Unit {
    override fun invoke(row: Int, position: Int) {
        receiver.loadMoviesViewHolderAction(row, position)
    }
}
