/*
 * Handles the back key for the explore WebView. A back press first steps back through the page
 * history. When there is no history left, it finishes the hosting WebViewActivity with
 * RESULT_CANCELED, or else forwards the press to the fragment's activity.
 */
package com.alsabex.selfcare.v2.explore.view

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * back press listener
 */
class BackKeyListener(
    private val webView: WebView,
    private val fragment: ExploreFragment
) : View.OnKeyListener {




    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_DOWN && keyCode ==  KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                fragment.webViewActivity?.apply {
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                } ?: fragment.activity?.onBackPressed()
            }
            // Returning true consumes the key-down event, so the default back handling does not
            // also run.
            return true
        }
        return false
    }

}
