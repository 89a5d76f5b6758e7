/*
 * Turns the app bar's changing scroll offset into a three-state signal. It calls the callback once
 * per transition and stays silent while the offset moves within one state.
 */
package com.alsabex.selfcare.discover.landing

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Reports the app bar state only when it changes:
 * 2 = expanded, 0 = collapsed, 1 = in between, -1 = not reported yet.
 */
class AppBarStateListener(private val callback: (AppBarLayout, Int) -> Unit) : AppBarLayout.OnOffsetChangedListener {
    private var lastState = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (lastState != 2) {
                callback.invoke(appBarLayout, 2)
                lastState = 2
            }
        } else if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
            if (lastState != 0) {
                callback.invoke(appBarLayout, 0)
                lastState = 0
            }
        } else if (lastState != 1) {
            callback.invoke(appBarLayout, 1)
            lastState = 1
        }
    }
}
