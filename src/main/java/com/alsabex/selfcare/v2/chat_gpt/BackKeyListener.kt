/*
 * Handles the back key for a fragment's WebView. On key-down it steps back through the WebView
 * history. When there is no history left, it closes the hosting web-view activity with
 * RESULT_CANCELED, or else passes the press to the fragment's activity.
 */
package com.alsabex.selfcare.v2.chat_gpt

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class BackKeyListener(private val webView: WebView, private val fragment: ChatGPTFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                fragment.webViewActivity?.apply {
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                } ?: run {
                    fragment.activity?.onBackPressed()
                }
            }
            // Every back key-down is consumed here. Key-up events and other keys return false, so
            // the system handles them.
            true
        } else {
            false
        }
    }
}
