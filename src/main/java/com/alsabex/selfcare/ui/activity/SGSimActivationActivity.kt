/*
 * Replaces the web view client of the SIM activation page with one that drives the refresh spinner
 * and cancels pages with SSL errors. The client also starts a barcode scanner when the page
 * requests one and watches for the eKYC verify step. It is set before loadValidUrl, so the first
 * page's callbacks reach it.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.ui.graphics.SslErrorDialog

import logging.Logger2

class SGSimActivationActivity : SimActivationActivity() {

    private val ekycVerifyPath = "ekyc_verify"

    private val orderRefParam = "order_ref"

    /**
     * Set on the first matching ekyc_verify request and never reset here, so later matches are
     * ignored.
     */
    private var ekycVerifyHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = this.webView
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val d = toolbarHolder

                // pageTitle is used when set; otherwise the loaded page's title is shown.
                d.titleView?.setText(pageTitle ?: view?.title)
                refreshLayout.isRefreshing = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                refreshLayout.isRefreshing = true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The load is cancelled rather than continued, and a dialog then reports the
                // error.
                handler?.cancel()
                val context = webView.context
                SslErrorDialog.show(context, error)

                refreshLayout.isRefreshing = false
            }

            // Checks every resource request. The scanner starts only when the URL contains
            // barcodeUrlMarker in any case and baseUrl in exact case, and no scan is pending.
            // barcodeScanPending is set first, so further matching requests do not open a second
            // scanner. Request code 10190 identifies the scan result.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                try {
                    val activity = this@SGSimActivationActivity
                    if (url != null) {
                        Logger2.log("intercept url $url")
                        if (url.contains(barcodeUrlMarker, true) && url.contains(baseUrl, false) && !barcodeScanPending) {
                            barcodeScanPending = true
                            val barcodeIntent = Intent(activity, BarCodeCaptureActivity::class.java)
                            startActivityForResult(barcodeIntent, 10190)
                        } else if (url.contains(ekycVerifyPath, true) && url.contains(baseUrl, false)) {
                            if (!ekycVerifyHandled) {
                                ekycVerifyHandled = true
                                val uri = Uri.parse(url)
                                val orderRef = uri.getQueryParameter(orderRefParam)
                                val parsedOrderRef = Uri.parse(orderRef).toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returns the default response, so every request still loads normally.
                return super.shouldInterceptRequest(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger2.log("override url " + url)
                // The decision whether the web view follows the link is left to handleUrlOverride.
                return handleUrlOverride(view, url)
            }
        })
        loadValidUrl(startUrl)
    }
}
