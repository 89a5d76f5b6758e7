/*
 * Turns pager scroll callbacks into a from-page, to-page and fraction for subclasses to animate,
 * and resets pages the scroll has left behind. The last two page pairs are kept so jumps in either
 * direction can reset the pages skipped.
 */
package app.ui.drawable

abstract class PageSelectionTracker {
    var previousPosition = -1
    var currentPosition = -1

    fun onPageScrolled(positionOffset: Float, position: Int) {
        val adjustedPositionOffset = positionOffset + position
        // This is the last page index, not the count.
        val pageCount = getPageCount() - 1
        // Keep the last page from being treated as the start of a new pair.
        val arithmeticIntMax = if (adjustedPositionOffset == pageCount.toFloat()) {
            pageCount - 0.0001f
        } else {
            adjustedPositionOffset
        }
        val toPosition = arithmeticIntMax.toInt()
        val nextPosition = toPosition + 1
        val arithmeticOverflowIntMax = nextPosition > pageCount

        if (!arithmeticOverflowIntMax && toPosition != -1) {
            // The fraction is the progress from fromPage toward toPage, for example 0.25 at 1.25.
            applyOffset((arithmeticIntMax % 1), toPosition, nextPosition)
            if (previousPosition != -1) {
                // Scrolling forward resets every page from the previous start up to the new one.
                if (toPosition > previousPosition) {
                    (previousPosition until toPosition).forEach { i -> resetPage(i) }
                }
                // Scrolling backward resets the old target and every page above the new target up
                // to it.
                if (nextPosition < currentPosition) {
                    resetPage(currentPosition)
                    ((nextPosition + 1)..currentPosition).forEach { i -> resetPage(i) }
                }
            }
            previousPosition = toPosition
            currentPosition = nextPosition
        }
    }

    abstract fun getPageCount(): Int
    abstract fun resetPage(position: Int)
    abstract fun applyOffset(
        slideOffset: Float,
        fromPage: Int,
        toPage: Int
    )
}
