/*
 * A pull to refresh reloads config.origUrl rather than the current page, so origUrl must not be
 * null.
 */
package com.alsabex.selfcare.util.webview

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WebViewRefreshListener constructor(
  private val fragment: WebViewFragment,
  private val config: WebViewConfig,
) : SwipeRefreshLayout.OnRefreshListener {
  override fun onRefresh() {
    fragment.binding.wvContent.loadUrl(config.origUrl!!)
  }
}
