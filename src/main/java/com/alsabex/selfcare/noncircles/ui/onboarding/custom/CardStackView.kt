package com.alsabex.selfcare.noncircles.ui.onboarding.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list shown as a card stack by a [CardStackLayoutManager]. The top card follows the finger; let
 * go beyond the swipe threshold in an allowed direction it is swiped away, otherwise it returns.
 */
class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    private var downX = 0f
    private var downY = 0f
    private var dragged: View? = null
    private var swipingOut: View? = null
    private var swipingPosition = NO_POSITION

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = e.rawX
            downY = e.rawY
            val manager = layoutManager as? CardStackLayoutManager
            val top = manager?.findViewByPosition(manager.topPosition)
            if (top != null && top === swipingOut && manager?.topPosition == swipingPosition) {
                dragged = null
            } else {
                swipingOut = null
                dragged = top
            }
        }
        return dragged != null || super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val manager = layoutManager as? CardStackLayoutManager ?: return super.onTouchEvent(e)
        val card = dragged ?: return super.onTouchEvent(e)
        val dx = e.rawX - downX
        val dy = e.rawY - downY
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                card.translationX = dx
                card.translationY = dy
                card.rotation = manager.setting.maxDegree * (dx / width.coerceAtLeast(1))
                manager.cardListener.onCardDragging()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragged = null
                val direction = if (dx < 0) Direction.Left else Direction.Right
                val passed = Math.abs(dx) > width * manager.setting.swipeThreshold
                if (e.actionMasked == MotionEvent.ACTION_UP && passed && manager.setting.swipeableDirections.contains(direction)) {
                    swipingOut = card
                    swipingPosition = manager.topPosition
                    manager.swipeOut(card, direction, manager.setting.swipeAnimation.duration.toLong(), true)
                } else {
                    card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(150L).start()
                    manager.cardListener.onCardCanceled()
                }
            }
        }
        return true
    }
}
