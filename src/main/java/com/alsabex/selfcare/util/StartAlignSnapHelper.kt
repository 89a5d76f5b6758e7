/*
 * Snaps so the target item's decorated start meets the padded start edge; e.g. start 120 px,
 * padding 16 px scrolls 104 px.
 */
package com.alsabex.selfcare.util

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class StartAlignSnapHelper : BaseSnapHelper() {
    override fun computeSnapDistance(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }
}
