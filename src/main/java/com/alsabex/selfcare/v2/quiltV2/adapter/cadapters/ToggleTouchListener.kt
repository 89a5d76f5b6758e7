/*
 * Turns a finished touch on a switch into the card's action, sent through the adapter's delegate.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import app.cards2.TileDataActionComponent

class ToggleTouchListener(private val adapter: ToggleRightAdapter, private val item: TileDataActionComponent) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            adapter.delegate.emitAction(item.action)
        }
        // Every event is consumed, so the switch never handles touches itself.
        return true
    }
}
