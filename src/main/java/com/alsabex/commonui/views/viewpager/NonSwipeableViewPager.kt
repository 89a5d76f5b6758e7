/*
 * A ViewPager that declines every touch event, so page changes can only come from code.
 */
package com.alsabex.commonui.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Modified [ViewPager] class to make it non-swipeable between pages
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Returning false means the pager never takes touches away from its child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Declining every touch also turns off dragging between pages.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
