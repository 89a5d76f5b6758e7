package com.alsabex.selfcare.noncircles.ui.insurance

import android.view.KeyEvent
import android.view.View

class BackKeyListener(private val screen: InsuranceWebViewScreen) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Reacting only to key-down means one press steps back once, not twice.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (screen.mWebView?.canGoBack()!!) {
                        screen.mWebView?.goBack()
                        return true
                    }
                }
            }
        }
        // Back is consumed only when the web view went back; otherwise the host handles it.
        return false
    }

}
