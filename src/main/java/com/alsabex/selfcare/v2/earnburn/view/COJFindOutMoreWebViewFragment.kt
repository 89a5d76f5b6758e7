/*
 * Shows a toolbar title and a WebView that loads a URL read from the LoyaltyRC remote
 * configuration, with a refresh button that reloads the same URL. The fragment passes itself as
 * the WebViewUrlClient.Host, so the URL client calls back here for browser links, intents, SSL
 * errors and logout. Each of those callbacks returns early when the fragment is not attached. Most
 * lateinit fields are assigned in onViewCreated, so onStop and onActivityResult depend on it
 * having run first. File chooser requests go out through startActivityForResult, and their results
 * come back through onActivityResult into the chrome client.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.net.Uri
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

class COJFindOutMoreWebViewFragment : BaseFragment(), WebViewUrlClient.Host {

    private lateinit var wvContent: WebView
    private lateinit var title: String
    private lateinit var circlesWebViewClient: WebViewUrlClient
    private lateinit var circlesChromeClient: FileChooserChromeClient
    private lateinit var errorLayout: View
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView
    /**
     * Created on first access, which happens in onViewCreated; both onViewCreated and
     * loadDefaultUrl read cOJFindOutMorePageUrl.defaultUrl from it.
     */
    private val loyaltyRc: LoyaltyRC by lazy { FirebaseHelper.create(LoyaltyRC::class.java) }

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments, and onViewCreated reads its "title" key; a
         * null bundle leads to the generic title.
         */
        fun newInstance(bundle: Bundle?): COJFindOutMoreWebViewFragment {
            return COJFindOutMoreWebViewFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Injected through Koin and returned by getSession.
     */
    private val analytics: CredentialsPreferences by inject()

    override fun getFragmentTag(): String = COJFindOutMoreWebViewFragment::class.java.simpleName

    override fun getScreenTitle(): String = COJFindOutMoreWebViewFragment::class.java.simpleName

    override fun getSession() = analytics

    override fun onArgumentsChanged() {}

    override fun setLoading(loading: Boolean) {
    }

    override fun setPageTitle(value: String?) {
    }

    override fun openBrowserUrl(value: String) {
        // requireActivity throws when the fragment is detached, and WebView callbacks can still
        // arrive after detachment, so the call is skipped in that case.
        if (!isAdded) {
            return
        }
        DeeplinkParser.handleUrl(requireActivity(), null, value, null)
    }

    override fun openIntent(
        intent: Intent,
        ignoreNonMobile: Boolean,
    ) {
        if (!isAdded) {
            return
        }
        // startActivity throws when no installed app can handle the intent; that failure is shown
        // to the user as a toast rather than crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            AndroidUtils.showToastResource(R.string.referal_code_platform_not_installed, requireContext())
        }
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialog.show(requireContext(), error)
    }

    override fun onFinishRequested() {
    }

    override fun onLogout() {
        if (!isAdded) {
            return
        }
        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // circlesChromeClient is only assigned in onViewCreated, so a result delivered before then
        // would hit an uninitialized lateinit.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parentList = arrayListOf<String>()
        parentList.add("8142451b-9efc-4507-880f-e598917dde29")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        createContentView(
            inflater,
                inflater.inflate(
                    R.layout.fragment_c_o_j_find_out_more_web_view,
                    container,
                    false,
                ),
            container,
            false,
            null,
        )

    override fun onStop() {
        super.onStop()
        // Stops any load still in progress once the fragment is no longer visible.
        wvContent.stopLoading()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Uri.decode returns null for a missing key, which selects the fallback; for example
        // "Earn%20%26%20Burn" becomes "Earn & Burn".
        title = Uri.decode(arguments?.getString("title")) ?: this.resources.getString(R.string.enb_generic_title)
        view.findViewById<TextView>(R.id.toolbar_title).text = title
        wvContent = view.findViewById(R.id.coj_find_out_more_web_view)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        val refresh = view.findViewById<TextView>(R.id.fragment_base_layout_refresh)
        // Refresh reloads the same configured URL rather than the page currently shown.
        refresh.setOnClickListener { loadDefaultUrl() }
        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)
        // Pairs the configured URL with the title and hands them to WebViewUrlClient.
        val extras =
            WebViewConfig(
                loyaltyRc.cOJFindOutMorePageUrl.defaultUrl,
                title,
            )
        circlesChromeClient =
            FileChooserChromeClient(requireContext(), false, { intent, _ ->
                // request code for file chooser results
                startActivityForResult(intent, 48879)
            })
        circlesWebViewClient = WebViewUrlClient(this, extras)
        val webSettings: WebSettings = wvContent.settings
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.databaseEnabled = true
        // -1 is the value of WebSettings.LOAD_DEFAULT.
        webSettings.cacheMode = -1
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient

        wvContent.visibility = View.VISIBLE
        // INVISIBLE hides the error layout but keeps its space in the layout.
        errorLayout.visibility = View.INVISIBLE
        loadDefaultUrl()
        // Turns on remote WebView debugging only when the app is built as debuggable, meaning the
        // FLAG_DEBUGGABLE bit is set; this setting applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
        )
    }

    fun loadDefaultUrl() {
        // Does nothing while the fragment has no view. Otherwise it looks up the web view again
        // and reassigns wvContent before loading the configured URL.
        view?.let {
            wvContent = it.findViewById(R.id.coj_find_out_more_web_view)
            val url = loyaltyRc.cOJFindOutMorePageUrl.defaultUrl
            wvContent.loadUrl(url)
            wvContent.title
        }
    }
}
