package com.alsabex.selfcare.v2.explore.view

/**
 * Result codes reported back to the web page
 */
object ShareResult {
    /**
     * Sent to the page as the status argument of onAndroidShareResult.
     */
    const val SUCCESS = 200
}

/**
 * Callbacks from the page's share handler
 */
interface ShareCallbacks {
    fun onShareRequested()
    fun onLinkCopied()
}
