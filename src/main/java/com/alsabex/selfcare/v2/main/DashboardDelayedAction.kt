package com.alsabex.selfcare.v2.main

import android.view.KeyEvent
import android.view.View
import android.graphics.Rect

/**
 * Runnable holding a captured target, dispatched by [kind]: opens fragment type 2002 on a
 * [LegacyDashboardActivity], otherwise scrolls the target view's whole area onto the screen.
 */
class DashboardDelayedAction(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : Runnable {

    override fun run() {
        // Any kind other than 0 casts the target to View, so a target of another type throws
        // ClassCastException when run.
        when (kind) {
            0 -> (target as LegacyDashboardActivity).createFragmentByType(2002, false)
            else -> (target as View).let {
                val rect = Rect(0, 0, it.width, it.height)
                it.getHitRect(rect)
                it.requestRectangleOnScreen(rect, false)
            }
        }
    }
}
