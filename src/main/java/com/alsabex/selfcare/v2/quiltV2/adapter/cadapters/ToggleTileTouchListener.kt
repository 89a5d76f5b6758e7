/*
 * Sends a toggle tile's action to the adapter's view model when a touch on the switch ends. It
 * consumes every touch event, so the switch never changes its own checked state, and the shown
 * code sets that state only in ToggleTileAdapter.bind.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import app.cards2.TileHelpToggleComponent

class ToggleTileTouchListener(
    val adapter: ToggleTileAdapter,
    private val item: TileHelpToggleComponent
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_UP emits, so a cancelled gesture sends nothing. The action is null when data
        // or toggle is missing, and it is passed on as is.
        if (event?.action == MotionEvent.ACTION_UP) {
            adapter.viewModel.emitAction(item.data?.toggle?.action)
        }
        return true
    }

}
