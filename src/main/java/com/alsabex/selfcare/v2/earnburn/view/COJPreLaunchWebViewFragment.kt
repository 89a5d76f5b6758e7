/*
 * Shows a loyalty web page in a WebView, reading its address from a remote-config object that is
 * created the first time it is used. onViewCreated binds the views and fills in the error texts.
 * It then builds a file-chooser client and a URL client around a WebViewConfig holding that
 * address, sets up the WebView and loads the page. The refresh control loads the same address
 * again later. The URL client calls back into this fragment through the Host methods, and
 * file-chooser results pass from onActivityResult to the chooser client.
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
import androidx.compose.ui.graphics.SslErrorDialog
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.util.AndroidUtils
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoyaltyRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.util.webview.WebViewUrlClient
import java.util.ArrayList
import org.koin.android.ext.android.inject

class COJPreLaunchWebViewFragment : BaseFragment(), WebViewUrlClient.Host {
    /**
     * Set in onViewCreated and looked up again on every loadLoyaltyPage call, so onStop relies on
     * the view having been created first.
     */
    lateinit var wvContent: WebView
    /**
     * Created in onViewCreated, and onActivityResult forwards results to it, so it has to exist
     * before any result comes back.
     */
    lateinit var circlesChromeClient: FileChooserChromeClient
    lateinit var circlesWebViewClient: WebViewUrlClient
    lateinit var errorLayout: View
    lateinit var errorTitleTextView: TextView
    lateinit var errorBodyTextView: TextView

    /**
     * The JvmName stops the property's generated getter from clashing with the getSession override
     * below, which returns this same injected instance.
     */
    @get:JvmName("sessionProperty")
    private val session: CredentialsPreferences by inject()

    override fun getSession(): CredentialsPreferences {
        return session
    }

    /**
     * These Host callbacks do nothing here, so finish, argument, loading and title requests from
     * the URL client have no effect on this screen.
     */
    override fun onFinishRequested() {}

    override fun getFragmentTag(): String {
        return "COJWebViewFragment"
    }

    override fun getScreenTitle(): String {
        return "COJWebViewFragment"
    }

    override fun onArgumentsChanged() {}

    override fun setLoading(isLoading: Boolean) {}

    override fun setPageTitle(pageTitle: String?) {}

    /**
     * Each Host callback that needs the activity or context checks isAdded first, because
     * requireActivity and requireContext throw once the fragment is detached.
     */
    override fun onLogout() {
        if (!isAdded) {
            return
        }
        UserPreferences.getInstance().logoutAndRestart(this.requireActivity())
    }

    override fun openIntent(intent: Intent, requireConfirmation: Boolean) {
        if (!isAdded) {
            return
        }
        // Any failure to start the activity, such as no installed app handling the intent, becomes
        // a toast; requireConfirmation is not consulted.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            AndroidUtils.showToastResource(R.string.referal_code_platform_not_installed, requireContext())
        }
    }

    override fun openBrowserUrl(url: String) {
        if (!isAdded) {
            return
        }
        // The URL goes to the app's deeplink handling instead of being loaded in this WebView.
        DeeplinkParser.handleUrl(this.requireActivity(), null, url, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on whatever its request code, so the chooser client must pick out
        // the request it started itself.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialog.show(requireContext(), error)
    }

    /**
     * Built once on first access and reused by the first load and by every refresh.
     */
    private val loyaltyConfig by lazy {
        FirebaseHelper.create(LoyaltyRC::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArrayList<String>().add("8142451b-9efc-4507-880f-e598917dde29")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, inflater.inflate(R.layout.fragment_c_o_j_web_view, container, false), container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // Halts any page load in progress when the fragment stops; nothing reloads the page on
        // restart, because loading only happens in onViewCreated and on refresh.
        wvContent.stopLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvContent = view.findViewById(R.id.coj_pre_launch_webview)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)

        // The refresh control only loads the page again; it does not change whether the WebView or
        // the error layout is visible.
        view.findViewById<TextView>(R.id.fragment_base_layout_refresh).setOnClickListener {
            loadLoyaltyPage()
        }

        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)

        // The config carries the same page address that loadLoyaltyPage loads, plus a fixed title.
        val config = WebViewConfig(loyaltyConfig.loyaltyWhatsNewPageUrl.defaultUrl, "title")

        // Starts the file chooser; the result comes back through onActivityResult
        circlesChromeClient = FileChooserChromeClient(requireContext(), false) { intent: Intent, _: Array<String> ->
            startActivityForResult(intent, 48879)
        }
        // The URL client gets this fragment as its Host, which is how openIntent, openBrowserUrl,
        // onSslError and onLogout come to be called.
        circlesWebViewClient = WebViewUrlClient(this, config)

        // Turns on JavaScript, pop-up windows from script, DOM storage, databases and file access
        // for the page, with the default cache behaviour.
        with(wvContent.settings) {
            setJavaScriptCanOpenWindowsAutomatically(true)
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
            setAllowFileAccess(true)
            setDatabaseEnabled(true)
            setCacheMode(WebSettings.LOAD_DEFAULT)
        }

        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient



        wvContent.visibility = View.VISIBLE
        errorLayout.visibility = View.INVISIBLE
        loadLoyaltyPage()
        // Remote debugging of web contents is turned on only in debuggable builds; this setting is
        // static and covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    fun loadLoyaltyPage() {
        // Does nothing once the view is gone, and looks the WebView up again so the load goes to
        // the current view.
        view?.let {
            wvContent = it.findViewById(R.id.coj_pre_launch_webview)
            wvContent.loadUrl(loyaltyConfig.loyaltyWhatsNewPageUrl.defaultUrl)
        }
    }

    object Factory {
        /**
         * The bundle becomes the fragment's arguments unchanged; this screen never reads them.
         */
        fun newInstance(args: Bundle?): COJPreLaunchWebViewFragment {
            val fragment = COJPreLaunchWebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
