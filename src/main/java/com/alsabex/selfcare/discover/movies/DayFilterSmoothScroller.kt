package com.alsabex.selfcare.discover.movies

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller for the day filter row: the target day comes to rest at the start of the row.
 */
class DayFilterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
