package app.movies.seats

import com.alsabex.selfcare.discover.movies.show.ShowState

class ShowStateMapper {

    // Maps the percentage of filled seats to the state shown for a screening.
    fun stateFor(percentageFilled: Int): ShowState {
        // Checked in ascending order, so 40 gives FILLING and 99 FILLING_FAST; negatives and
        // values above 100 give AVAILABLE.
        return when {
            percentageFilled < 36 -> ShowState.AVAILABLE
            percentageFilled < 51 -> ShowState.FILLING
            percentageFilled < 100 -> ShowState.FILLING_FAST
            percentageFilled == 100 -> ShowState.FULL
            else -> ShowState.AVAILABLE
        }
    }
}
