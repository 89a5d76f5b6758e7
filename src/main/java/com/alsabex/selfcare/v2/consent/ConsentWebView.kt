/*
 * A WebView for consent pages that runs JavaScript and routes downloads to
 * ConsentDownloadListener. It reports reaching the bottom of the page through one replaceable
 * callback.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ConsentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, 0) {

    private var bottomReachedCallback: (() -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        setDownloadListener(ConsentDownloadListener(context))
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A vertical clamp with positive scrollY means the bottom edge, not the top, was hit;
        // every such overscroll fires the callback again.
        if (clampedY && scrollY > 0) {
            bottomReachedCallback?.invoke()
        }
    }

    fun setOnBottomReachedCallback(callback: () -> Unit) {
        bottomReachedCallback = callback
    }
}
