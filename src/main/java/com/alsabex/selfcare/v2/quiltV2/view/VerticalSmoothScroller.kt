package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class VerticalSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    // Snaps the target item to the top of the list
    public override fun getVerticalSnapPreference(): Int {
        // -1 is LinearSmoothScroller.SNAP_TO_START.
        return -1
    }
}
