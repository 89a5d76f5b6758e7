package com.alsabex.selfcare.dashboard.telco.view.cards

import android.view.KeyEvent
import android.view.View

// Navigates back in the web view history when the back key is pressed; consumes the event only when it goes back.
class BackKeyListener(val fragment: CvsWebViewFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the down event acts, so one press, which sends both down and up, goes back exactly
        // one page.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (fragment.webView?.canGoBack()!!) {
                        fragment.webView?.goBack()
                        return true
                    }
                    else return false
                }
            }
        }
        return false
    }
}
