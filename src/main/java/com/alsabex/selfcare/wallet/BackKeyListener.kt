/*
 * Key handler for the wallet WebView that turns Back into page navigation: it steps back through
 * the WebView's history and, once none is left, closes the screen as cancelled.
 */
package com.alsabex.selfcare.wallet

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

internal class BackKeyListener(
    private val webView: WebView,
    private val fragment: WalletDashboardFragment
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) webView.goBack() else fragment.finishWithResult(Activity.RESULT_CANCELED)
            return true
        }
        // Key-up events and all other keys pass through unhandled.
        return false
    }
}
