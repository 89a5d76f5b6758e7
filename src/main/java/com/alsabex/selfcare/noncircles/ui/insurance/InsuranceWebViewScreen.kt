/*
 * Shows a web page inside a fragment, loading the "url" argument or, when that is missing, a URL
 * from string resources. onViewCreated sets up the WebView, then attaches InsuranceWebViewClient
 * and a BackKeyListener so that Back steps through web history before leaving the screen. The
 * client shows a progress indicator while a page loads and replaces the web view with an error
 * layout when a load fails. Each view is looked up again on every access instead of being stored.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment

class InsuranceWebViewScreen : BaseFragment() {

    override fun getFragmentTag(): String = "InsuranceWebViewScreen"

    /**
     * Each read looks the view up in the current view, so a recreated view is the one used; null
     * while the fragment has no view. Public because BackKeyListener reads it.
     */
    val mWebView: WebView? get() = view?.findViewById(R.id.insurance_web_view)
    /**
     * Like mWebView, these are null before onCreateView and after the view is destroyed, so every
     * use goes through a safe call.
     */
    private val errorView: View? get() = view?.findViewById(R.id.error_layout)
    private val progress: View? get() = view?.findViewById(R.id.loading_progress)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance_find_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These settings are applied before the client is attached and the URL is loaded, so the
        // first page already runs with JavaScript on and no cache.
        mWebView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setBuiltInZoomControls(true)
            setSupportZoom(true)
        }

        // The page starts at 50 percent scale; overview mode and a wide viewport let the page fit
        // the screen width.
        mWebView?.setInitialScale(50)
        mWebView?.settings?.loadWithOverviewMode = true
        mWebView?.settings?.useWideViewPort = true

        mWebView?.webViewClient = InsuranceWebViewClient()

        // Focus lets key events, including Back, reach the key listener attached next.
        mWebView?.requestFocus()
        mWebView?.setOnKeyListener(BackKeyListener(this))
        // Loading happens only if the layout holds the web view; a bundle without "url" falls back
        // to the resource URL.
        mWebView?.let {
            val url = arguments?.getString("url")
                ?: getString(R.string.circles_home_page_url)
            it.loadUrl(url)
        }
    }

    inner class InsuranceWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progress?.visibility = View.VISIBLE
        }

        /**
         * Any URL that URLUtil accepts is loaded into this same WebView and reported as handled,
         * so the link stays here; a rejected URL returns false and the WebView handles it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (URLUtil.isValidUrl(url)) {
                mWebView?.loadUrl(url)
                true
            } else {
                false
            }
        }

        /**
         * Hides the web view and fades the error layout from its current alpha to fully opaque,
         * after 100 ms and over 400 ms. The progress indicator is hidden here because a failed
         * load may not reach onPageFinished.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            mWebView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            errorView?.animate()?.setStartDelay(100L)?.setDuration(400L)?.alpha(1f)
            progress?.visibility = View.GONE

            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progress?.visibility = View.GONE
        }
    }

    override fun getScreenTitle(): String {
        return "InsuranceWebViewScreen"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }

    companion object InsuranceWebViewScreenFactory {
        /**
         * The bundle becomes the fragment's arguments, which onViewCreated reads for "url"; a null
         * bundle means the resource URL is used.
         */
        fun newInstance(bundle: Bundle?): InsuranceWebViewScreen {
            val insuranceWebViewScreen = InsuranceWebViewScreen()
            insuranceWebViewScreen.arguments = bundle
            return insuranceWebViewScreen
        }
    }

}
