package com.alsabex.selfcare.discover.search

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class ClearButtonTouchListener : View.OnTouchListener {
    /**
     * Clears the contents of the text field when the clear button is tapped.
     *
     * @param view  The search text field
     * @param event The motion event
     * @return True if event was handled
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view as EditText
        // clear button
        if (event.action == MotionEvent.ACTION_UP) {
            // Compound drawable index 2 is the right slot. The tap counts when released within
            // that drawable's width of the right padding edge.
            if (event.x >= view.width - view.paddingRight -
                view.compoundDrawables[2].bounds.width()
            ) {
                view.setText(null)
                return true
            }
        }
        // Other touches fall through so the field keeps normal focus and cursor handling.
        return false
    }
}
