package com.alsabex.selfcare.discover.movies

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Every smooth scroll through this scroller takes three times as long as with the stock
 * LinearSmoothScroller.
 */
class MovieScroller protected constructor() : LinearSmoothScroller(null) {

    // Three times the default time per pixel, so the smooth scroll runs slower.
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return super.calculateSpeedPerPixel(displayMetrics) * 3
    }
}
