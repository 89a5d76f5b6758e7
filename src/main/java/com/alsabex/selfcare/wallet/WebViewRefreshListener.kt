/*
 * Swipe-to-refresh handler that reloads whatever page the wallet fragment's WebView is showing.
 */
package com.alsabex.selfcare.wallet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class WebViewRefreshListener(
    private val fragment: WalletDashboardFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.binding.wvContent.reload()
    }
}
