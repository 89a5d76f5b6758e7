/*
 * Runs a SIM activation web flow inside a WebView. onCreate reads the title and start URL from the
 * intent, adds a locale query parameter, derives baseUrl from the URL, configures the WebView and
 * loads the page. The WebViewClient watches requests: one under baseUrl that contains
 * barcodeUrlMarker opens BarCodeCaptureActivity, with barcodeScanPending guarding against
 * duplicate launches. onActivityResult then loads a sim page for the scanned ICCID, or goes back
 * if the scan was cancelled. Non-http links go to other apps, and reaching dashboardPath stores
 * the msisdn and switches to LoginRegistrationActivity.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.SslErrorDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import app.config.AppConfig
import logging.Logger2
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.util.AndroidUtils

import java.net.URL
import java.util.Locale

open class SimActivationActivity : AppCompatActivity() {

    private val cacheStoreLazy = inject<CredentialsPreferences>()
    var startUrl = ""
    var pageTitle: String? = null
    lateinit var toolbarHolder: ToolbarHolder
    private lateinit var circlesChromeClient: FileChooserChromeClient
    lateinit var webView: WebView
    lateinit var refreshLayout: SwipeRefreshLayout
    var barcodeScanPending = false
    var baseUrl = ""
    val barcodeUrlMarker = "loadBarcode"
    private val dashboardPath = "/dashboard"

    /**
     * URLs that URLUtil rejects are dropped silently, so a missing start URL (empty string) loads
     * nothing.
     */
    fun loadValidUrl(url: String) {
        if (URLUtil.isValidUrl(url)) {
            webView.loadUrl(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BARCODE_SCANNER_REQUEST) {
            // Clearing the flag here, whatever the result, lets the next marker request start a
            // new scan.
            barcodeScanPending = false
            if (resultCode == RESULT_OK) {
                data?.let {
                    val barcode = it.getStringExtra(BARCODE_RESULT)
                    barcode?.let {
                        Logger2.log("barcodeResult: $it");
                        if (!TextUtils.isEmpty(it)) {
                            // The scanned code is the ICCID, possibly with a URL scheme in front
                            val iccid = it.replace("http://", "").replace("https://", "")
                            val url =
                                baseUrl + "/" + AppConfig.newRelicKey + "/sim?iccid=${Uri.encode(iccid)}"
                            Logger2.log("barcode url : $url")
                            webView.loadUrl(url)
                        }
                    }
                }
            } else {
                // A cancelled scan leaves the page that asked for it, stepping back in the WebView
                // history or closing the activity.
                onBackPressed()
            }
        }
        // Runs for every request code, so the chrome client also receives results for requests it
        // started itself.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back walks the WebView history first, and the activity closes only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_web_view)
        webView = findViewById(R.id.wvContent)
        refreshLayout = findViewById(R.id.srlRefresh)
        pageTitle = intent.getStringExtra(EXTRA_TITLE)
        // A missing extra becomes "", which fails the validity checks below and leaves baseUrl
        // empty.
        startUrl = intent.getStringExtra(EXTRA_URL) ?: ""

        try {
            if (URLUtil.isValidUrl(startUrl)) {
                val localeCode = Locale.getDefault().language
                startUrl = Uri.parse(startUrl).buildUpon()
                    .appendQueryParameter("locale", localeCode)
                    .build().toString()
            }
            val url = URL(startUrl)
            baseUrl = "${url.protocol}://${url.authority}"
        } catch (e: Exception) {
            // A malformed start URL is caught here, leaving baseUrl at its previous value.
            e.printStackTrace()
        }
        // Must follow setContentView, because ToolbarHolder looks up toolbar views and installs
        // the support action bar that the next line uses.
        toolbarHolder = ToolbarHolder(this)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val chromeClient = FileChooserChromeClient(this, false) { _, _ -> }
        circlesChromeClient = chromeClient
        webView.apply {
            var settings: WebSettings = settings
            with(settings) {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            webChromeClient = chromeClient

            webViewClient = object : WebViewClient() {

                override fun onPageFinished(webView: WebView?, url: String?) {
                    // A title passed in the intent takes precedence over the page's own title.
                    toolbarHolder.titleView?.text = pageTitle ?: webView?.title
                    refreshLayout.isRefreshing = false
                }

                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    refreshLayout.isRefreshing = true
                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    handler: SslErrorHandler?,
                    sslError: SslError?
                ) {
                    // Cancelling stops the load. The spinner is stopped here as well, and a dialog
                    // reports the error.
                    handler?.cancel()
                    SslErrorDialog.show(context, sslError)
                    refreshLayout.isRefreshing = false
                }

                // Only observes requests: the super call returns null, so the WebView still loads
                // every resource itself.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    url: String?
                ): WebResourceResponse? {
                    try {
                        url?.apply {
                            Logger2.log("intercept url $url")
                            if (contains(barcodeUrlMarker, ignoreCase = true)
                                && contains(baseUrl, false)
                                && !barcodeScanPending
                            ) {
                                // Set before launching, so repeated matching requests during the
                                // same scan do not open more scanners.
                                barcodeScanPending = true
                                startActivityForResult(
                                    Intent(
                                        this@SimActivationActivity,
                                        BarCodeCaptureActivity::class.java
                                    ), BARCODE_SCANNER_REQUEST
                                )
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return super.shouldInterceptRequest(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Logger2.log("override url $url")
                    return handleUrlOverride(view, url)
                }
            }
        }
        loadValidUrl(startUrl)
        refreshLayout.setOnRefreshListener(SimActivationRefreshListener(this));
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon calls the base back handling, which skips the WebView history
        // walk in onBackPressed.
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            false
        }
    }

    /**
     * Returns true when the URL is handed to another app or is null, and false for http and https
     * URLs so the WebView loads them itself.
     */
    fun handleUrlOverride(view: WebView?, url: String?): Boolean {
        var shouldOverride = true
        url?.let {
            if (!it.startsWith("http")) {
                view?.stopLoading()
                // Will switch to browser or relevant app
                val intent = Intent.parseUri(it, Intent.URI_INTENT_SCHEME);
                // Web content must not target explicit components inside this app
                intent.component = null
                // The selector is cleared too, so it cannot name a component either.
                intent.selector = null
                try {
                    startActivity(intent);
                } catch (ex: Exception) {
                    // Shown when no installed app can handle the intent.
                    AndroidUtils.showToastResource(
                        R.string.referal_code_platform_not_installed,
                        this
                    )
                }
            } else {
                // The match ignores case. The msisdn query parameter, which may be null, is saved
                // under "login_cached_number" before the login screen opens and this activity
                // finishes.
                if (it.contains(dashboardPath, true)) {
                    val msisdn = Uri.parse(url).getQueryParameter("msisdn");
                    cacheStoreLazy.value.putString("login_cached_number", msisdn, false);
                    startActivity(Intent(this, LoginRegistrationActivity::class.java))
                    finish()
                }
                // Will let WebView load the url itself
                shouldOverride = false
            }
        }
        return shouldOverride
    }

    /**
     * JvmName gives the JVM method a different name, so it does not clash with the generated
     * getter of the public property of the same name.
     */
    @JvmName("readRefreshLayout")
    fun getRefreshLayout(): SwipeRefreshLayout {
        return this.refreshLayout
    }

    @JvmName("readWebView")
    fun getWebView(): WebView {
        return this.webView
    }

    /**
     * Each view lookup may return null, so the toolbar and subtitle are accessed with safe calls.
     */
    class ToolbarHolder constructor(activity: AppCompatActivity) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val titleView = activity.findViewById<TextView>(R.id.toolbar_title)
        val subtitleView = activity.findViewById<TextView>(R.id.toolbar_subtitle)

        init {
            activity.setSupportActionBar(toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            subtitleView?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * This request code links the startActivityForResult call to its branch in
         * onActivityResult. The extra keys are the names that callers must use.
         */
        private const val BARCODE_SCANNER_REQUEST = 10190
        private const val BARCODE_RESULT = "barcode_result"
        private const val EXTRA_TITLE = "x-title"
        private const val EXTRA_URL = "x-url"
    }
}
