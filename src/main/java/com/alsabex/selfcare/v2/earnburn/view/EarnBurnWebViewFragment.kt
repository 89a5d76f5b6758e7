/*
 * Hosts a WebView that opens a URL read from the LoyaltyRC remote config and acts as
 * WebViewUrlClient.Host, so link, intent and SSL error callbacks from the URL client come back to
 * this fragment. onViewCreated finds the views, sets the error texts, builds the file-chooser
 * chrome client and the URL client, turns on JavaScript and storage, and then loads the page. The
 * chrome client starts file pickers with startActivityForResult, and onActivityResult passes the
 * results back to it. The retry button reloads the page, and onStop stops any load in progress.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.graphics.SslErrorDialog
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoyaltyRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.util.webview.WebViewUrlClient
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.util.AndroidUtils

class EarnBurnWebViewFragment : BaseFragment(), WebViewUrlClient.Host {

    companion object {
        /**
         * This request code is passed to startActivityForResult for file chooser intents.
         * onActivityResult hands every result to the chrome client together with its code.
         */
        private const val DEFAULT_REQUEST_CODE = 0xbeef

        /**
         * The companion's init block runs once, when the companion object is first loaded, and
         * calls getInstance at that point.
         */
        init {
            CredentialsPreferences.getInstance()
        }
    }

    override fun onArgumentsChanged() {
    }

    /**
     * Remote config is created on first access, when the web view client is set up.
     */
    val loyaltyRcLazy = lazy { FirebaseHelper.create(LoyaltyRC::class.java) }
    override fun getFragmentTag(): String = "EarnBurnWebViewFragment"
    override fun getScreenTitle(): String = "EarnBurnWebViewFragment"

    /**
     * Koin resolves this lazily, on the first call to getSession.
     */
    val analyticsLazy = inject<CredentialsPreferences>()

    override fun getSession(): CredentialsPreferences {
        return analyticsLazy.value
    }

    override fun setLoading(loading: Boolean) {
    }

    /**
     * Each host callback first checks isAdded because requireActivity and requireContext throw
     * when the fragment is not attached.
     */
    override fun onLogout() {
        if (!isAdded) {
            return
        }
        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    lateinit var circlesChromeClient: FileChooserChromeClient
    lateinit var circlesWebViewClient: WebViewUrlClient

    lateinit var webView: WebView
    lateinit var errorTitleTextView: TextView
    lateinit var errorBodyTextView: TextView


    override fun openBrowserUrl(url: String) {
        if (!isAdded) {
            return
        }
        // The URL is handed to DeeplinkParser with the activity, and null is passed for the other
        // two arguments.
        DeeplinkParser.handleUrl(requireActivity(), null, url, null)
    }

    override fun setPageTitle(title: String?) {
        // Do nothing
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialog.show(requireContext(), error)
    }

    override fun openIntent(intent: Intent, newTask: Boolean) {
        if (!isAdded) {
            return
        }
        // If starting the activity throws, for example because no installed app handles the
        // intent, a toast is shown instead.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            AndroidUtils.showToastResource(
                R.string.referal_code_platform_not_installed,
                requireContext()
            )
        }
    }


    override fun onFinishRequested() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // circlesChromeClient is only assigned in onViewCreated, so results arriving before that
        // point reach an uninitialised property.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Test device list; built but not passed anywhere
        ArrayList<String>().add("YOUR_TEST_DEVICE_ID")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(
            inflater,
            inflater.inflate(R.layout.fragment_faber, container, false),
            container,
            false,
            null
        )
    }

    override fun onStop() {
        super.onStop()
        // Loading is halted whenever the fragment stops, and the retry button or a fresh view
        // starts it again.
        webView.stopLoading()
    }

    /**
     * Called by the retry button and at the end of onViewCreated. It looks up the web view from
     * the current root view and reads the URL from remote config on every call, and it does
     * nothing when the fragment has no view.
     */
    fun loadDefaultUrl() {
        val rootView = view ?: return

        webView =  rootView.findViewById(R.id.wvFaber) as WebView
        val url = loyaltyRcLazy.value.siteUrlPayLoad.defaultUrl

        webView.loadUrl(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.wvFaber)
        view.findViewById<View>(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)

        val retryButton: TextView = view.findViewById(R.id.fragment_base_layout_refresh)
        retryButton.setOnClickListener { loadDefaultUrl() }

        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)

        // The remote-config default URL is also the URL that loadDefaultUrl loads.
        val config = WebViewConfig(loyaltyRcLazy.value.siteUrlPayLoad.defaultUrl, "")

        // File chooser requests are started with a fixed request code; the mime types are not used
        circlesChromeClient = FileChooserChromeClient(requireContext(), false) { intent, _ ->
            startActivityForResult(intent, DEFAULT_REQUEST_CODE)
        }

        // Passing this fragment as the host sends the URL client's callbacks to the overrides
        // above.
        circlesWebViewClient = WebViewUrlClient(this, config)


        webView.settings.let {
            it.javaScriptCanOpenWindowsAutomatically = true
            it.setJavaScriptEnabled(true)

            it.domStorageEnabled = true
            // JavaScript, DOM storage, file access and database storage are all enabled on the web
            // view.
            it.allowFileAccess = true
            it.databaseEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT
        }

        // Both clients are attached before loadDefaultUrl, so the first page load already runs
        // through them.
        webView.webChromeClient = circlesChromeClient
        webView.webViewClient = circlesWebViewClient

        loadDefaultUrl()
    }
}
