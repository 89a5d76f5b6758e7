package com.alsabex.selfcare.noncircles.ui.onboarding.custom

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cardstack.CardStackListener

/**
 * Lays the items out as a stack: the card at [topPosition] on top and up to
 * [CardStackSetting.visibleCount] - 1 cards peeking out behind it. Scrolling to the next position
 * swipes the top card away in the direction of [CardStackSetting.swipeAnimation].
 */
class CardStackLayoutManager(private val context: Context, val cardListener: CardStackListener) :
    RecyclerView.LayoutManager() {

    val setting = CardStackSetting()

    /** Adapter position of the card on top; equals the item count once every card is swiped. */
    var topPosition = 0
        private set

    private var swiping = false

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (topPosition > state.itemCount) topPosition = state.itemCount
        val last = minOf(topPosition + setting.visibleCount, state.itemCount) - 1
        val density = context.resources.displayMetrics.density
        // The lowest card is added first, so the top card is drawn last and stays in front.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop,
                width - paddingRight, height - paddingBottom)
            val step = position - topPosition
            resetCard(view)
            if (step > 0) {
                val scale = Math.pow(setting.scaleInterval.toDouble(), step.toDouble()).toFloat()
                view.scaleX = scale
                view.scaleY = scale
                val shift = step * setting.translationInterval * density
                view.translationY = if (setting.stackFrom == StackFrom.Top) -shift else 0f
            }
        }
        if (topPosition < state.itemCount) cardListener.onCardAppeared()
    }

    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = false

    override fun scrollToPosition(position: Int) {
        topPosition = position.coerceIn(0, itemCount)
        requestLayout()
    }

    /**
     * Moving one card on swipes the top card out with [CardStackSetting.swipeAnimation]; any
     * other position is jumped to directly.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val top = findViewByPosition(topPosition)
        if (position != topPosition + 1 || top == null || swiping || !setting.isAutoScrollEnabled) {
            scrollToPosition(position)
            return
        }
        swipeOut(top, setting.swipeAnimation.direction, setting.swipeAnimation.duration.toLong(), true)
    }

    /** Moves [card] out of the stack in [direction] and then advances the stack. */
    fun swipeOut(card: View, direction: Direction, duration: Long, animate: Boolean) {
        swiping = true
        cardListener.onCardDisappeared()
        val finish = Runnable {
            swiping = false
            topPosition++
            resetCard(card)
            requestLayout()
            cardListener.onCardSwiped(direction)
        }
        if (!animate) {
            finish.run()
            return
        }
        val distance = (width + card.width).toFloat()
        val animator = card.animate().setDuration(duration).setInterpolator(setting.swipeAnimation.interpolator)
        when (direction) {
            Direction.Left -> animator.translationX(-distance).rotation(-setting.maxDegree)
            Direction.Right -> animator.translationX(distance).rotation(setting.maxDegree)
            Direction.Top -> animator.translationY(-(height + card.height).toFloat())
            Direction.Bottom -> animator.translationY((height + card.height).toFloat())
        }
        animator.withEndAction(finish).start()
    }

    private fun resetCard(view: View) {
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
    }
}
