/*
 * Consumes back key presses in a web view: it steps back through page history while there is any,
 * otherwise closes the fragment as cancelled.
 */
package com.alsabex.selfcare.util.webview

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class WebViewBackKeyListener internal constructor(private val webView: WebView, private val fragment: WebViewFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) webView.goBack()
            else fragment.finishWithResult(Activity.RESULT_CANCELED)
            // Returning true on key-down keeps the back press from reaching the activity; key-up
            // and other keys pass through.
            return true
        }
        return false
    }
}
