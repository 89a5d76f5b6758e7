/*
 * Shows an HTML page fetched through the view model in a WebView, with a progress view while pages
 * load and an error panel when loading fails. onViewCreated starts the fetch, configures the
 * WebView, attaches CvsWebViewClient and the back-key listener, then observes three LiveData
 * streams. Response HTML goes into the WebView, an error flag swaps the WebView for the error
 * panel, and error details fill the panel's texts. The client and the observers all go through the
 * view getters, so they act on whichever view currently exists.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CvsWebViewFragment : BaseFragment() {
    private val viewModel: PayOutstandingBillViewModel by viewModel()

    override fun getScreenTitle() = "CvsWebViewFragment"

    override fun getToolbarTitle() = context?.getString(R.string.cvs_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cvs, container, false)
    }

    /**
     * Each read looks the view up in the current view, so a view recreated from the back stack is
     * found; before onCreateView has returned a view, and after the view is destroyed, they are null.
     */
    val webView: WebView? get() = view?.findViewById<WebView>(R.id.cvs_web_view)

    val errorView: View? get() = view?.findViewById<View>(R.id.error_layout)

    val errorTitle: TextView? get() = view?.findViewById<TextView>(R.id.error_title)

    val errorMessage: TextView? get() = view?.findViewById<TextView>(R.id.error_message)

    val progress: View? get() = view?.findViewById<View>(R.id.loading_progress)


    /**
     * Inner class so its callbacks can reach the fragment's view getters. The progress view is
     * shown when a page starts and hidden when it finishes.
     */
    inner class CvsWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progress?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progress?.visibility = View.GONE
        }

        // Valid URLs are loaded into this same WebView and the navigation is consumed. Anything
        // URLUtil rejects returns false, leaving the WebView to handle it.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (URLUtil.isValidUrl(url)) {
                webView?.loadUrl(url)
                return true
            }
            return false
        }

        // Swaps the WebView for the error panel and fades the panel to full opacity after a 100 ms
        // delay over 400 ms. The progress view is hidden as well.
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            webView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            errorView?.apply {
                animate().setStartDelay(100).setDuration(400).alpha(1f)
            }
            progress?.visibility = View.GONE
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch is started before the observers are attached; LiveData hands its latest value
        // to an observer when it becomes active, so an early result is still delivered.
        viewModel.getCvs()

        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            builtInZoomControls = true
            setSupportZoom(true)
        }
        // Sets the initial zoom to 50 percent, alongside overview mode and a wide viewport.
        webView?.setInitialScale(50)
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true
        webView?.webViewClient = CvsWebViewClient()
        webView?.requestFocus()
        // The back key steps back through the WebView history while there is any.
        webView?.setOnKeyListener(BackKeyListener(this))

        viewModel.cvsResponse.observe(viewLifecycleOwner) {
            webView?.loadDataWithBaseURL(null, it.html, "text/html", "UTF-8", null)
        }

        // Only a true value changes the screen; false never hides an error panel that is already
        // showing.
        viewModel.hasError2.observe(viewLifecycleOwner) {
            if (it) {
                webView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
                errorView?.apply {
                    animate().setStartDelay(100).setDuration(400).alpha(1f)
                }
            }
        }

        viewModel.errorDetails.observe(viewLifecycleOwner) {
            errorTitle?.text = it.title
            errorMessage?.text = it.message
        }
    }

    override fun getFragmentTag(): String {
        return "CvsWebViewFragment"
    }
}
