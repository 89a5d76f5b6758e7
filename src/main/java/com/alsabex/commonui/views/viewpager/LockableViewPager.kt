/*
 * A ViewPager whose swiping can be toggled at runtime: while swipeLocked is true, it neither
 * intercepts nor handles touch events.
 */
package com.alsabex.commonui.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    var swipeLocked = false

    /**
     * The check short-circuits, so the superclass never sees the event while locked.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) =
        !swipeLocked && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent) = !swipeLocked && super.onTouchEvent(ev)

}
