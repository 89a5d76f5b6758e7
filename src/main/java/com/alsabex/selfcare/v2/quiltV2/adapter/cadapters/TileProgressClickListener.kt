/*
 * On a debounced click, forwards the tracker's action to the owning delegate's QuiltDelegate and
 * does nothing when the action is null.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileProgressTracker
import ui.widgets.DebouncedClickListener

class TileProgressClickListener(
    val tracker: TileProgressTracker,
    val owner: TileProgressTrackerDelegate
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        val action = tracker.action ?: return
        owner.delegate.emitAction(action)
    }
}
