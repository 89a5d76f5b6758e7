package com.alsabex.selfcare.v2.planchange

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class PlanChangeBackKeyListener(private val webView: WebView) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled. Back is consumed only when there is history; otherwise it
        // reaches the host even while the WebView has focus.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack()
            }
            true
        } else {
            false
        }
    }
}
