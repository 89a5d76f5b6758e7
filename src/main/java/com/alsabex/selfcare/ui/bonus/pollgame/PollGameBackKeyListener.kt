/*
 * Hides the share sheet on a back key-down while it is expanded and consumes the event; other
 * keys, key-up events, and any other or null sheet state return false so back proceeds normally.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PollGameBackKeyListener(private val shareSheetManager: PollGameResultShareSheetManager): View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (shareSheetManager.behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    shareSheetManager.behavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                    return true
                }
            }
        }
        return false
    }
}
