package cardstack

import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction

/**
 * Events of a card stack: a card dragged, moved back, let go without a swipe, shown on top,
 * leaving the top, and swiped away in a direction.
 */
interface CardStackListener {
    fun onCardDragging()
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared()
    fun onCardDisappeared()
    fun onCardSwiped(direction: Direction)
}
