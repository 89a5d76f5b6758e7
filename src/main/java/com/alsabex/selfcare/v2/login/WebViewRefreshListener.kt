/*
 * Swipe-to-refresh handler that reloads the fragment's web view.
 */
package com.alsabex.selfcare.v2.login

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WebViewRefreshListener(private val fragment: WebSignUpFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.wvContent.reload()
    }
}
