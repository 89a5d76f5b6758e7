package com.alsabex.selfcare.v2.planchange

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class PlanChangeBackKeyListener(private val webView: WebView) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled. Back is consumed even when there is no history, so it never
        // reaches the host while the WebView has focus.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
            }
            true
        } else {
            false
        }
    }
}
