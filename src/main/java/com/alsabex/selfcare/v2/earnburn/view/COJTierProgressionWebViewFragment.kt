/*
 * Shows a loyalty tier-progression web page in a WebView. The address is built from a
 * remote-config base URL plus the TIER, TOTAL_POINTS_EARNED and MONTHS arguments. onViewCreated
 * sets the toolbar title from TITLE, binds the views and error texts, builds the chooser and URL
 * clients around a WebViewConfig, sets up the WebView and loads the page. The refresh control
 * rebuilds the address before loading again. The URL client calls back through the Host methods,
 * most of which return early once the fragment is detached, and chooser results pass from
 * onActivityResult to the chooser client.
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

class COJTierProgressionWebViewFragment : BaseFragment(), WebViewUrlClient.Host {
    lateinit var wvContent: WebView
    lateinit var circlesChromeClient: FileChooserChromeClient
    lateinit var circlesWebViewClient: WebViewUrlClient
    lateinit var errorLayout: View
    lateinit var errorTitleTextView: TextView
    lateinit var errorBodyTextView: TextView
    /**
     * These four fields are overwritten from the arguments on every buildPageUrl call, so they
     * hold the values behind the most recently built address.
     */
    lateinit var tierValue: String
    lateinit var totalPointsEarned: String
    lateinit var months: String
    lateinit var title: String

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
     * the URL client are ignored.
     */
    override fun onFinishRequested() {}

    override fun getFragmentTag(): String {
        return "COJTierProgressionWebViewFragment"
    }

    override fun getScreenTitle(): String {
        return "COJTierProgressionWebViewFragment"
    }

    override fun onArgumentsChanged() {}

    override fun setLoading(isLoading: Boolean) {}

    override fun setPageTitle(pageTitle: String?) {}

    /**
     * Host callbacks that need the activity or context check isAdded first, because
     * requireActivity and requireContext throw when the fragment is detached.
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
        // Any failure to start the activity, such as no app able to handle the intent, becomes a
        // toast; requireConfirmation is not used.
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
        // Every result is forwarded whatever its request code, leaving the chooser client to match
        // its own request.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialog.show(requireContext(), error)
    }

    /**
     * Created once on first access and shared by the first load and every refresh.
     */
    private val loyaltyConfig by lazy {
        FirebaseHelper.create(LoyaltyRC::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArrayList<String>().add("8142451b-9efc-4507-880f-e598917dde29")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, inflater.inflate(R.layout.fragment_c_o_j_tier_progression_web_view, container, false), container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // Stops any page load in progress; nothing reloads the page on restart, because loading
        // only happens in onViewCreated and on refresh.
        wvContent.stopLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The TITLE argument is URL-decoded for display, and the generic title is used when
        // decoding gives null.
        title = Uri.decode(arguments?.getString("TITLE")) ?: resources.getString(R.string.enb_generic_title)
        view.findViewById<TextView>(R.id.toolbar_title).text = title

        wvContent = view.findViewById(R.id.coj_tier_progression_web_view)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)

        // Refresh goes through loadTierPage, which rebuilds the address from the arguments before
        // loading.
        view.findViewById<TextView>(R.id.fragment_base_layout_refresh).setOnClickListener {
            loadTierPage()
        }

        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)

        // The config gets the decoded title and an address built the same way as the one the first
        // load uses.
        val config = WebViewConfig(buildPageUrl(), title)

        // Starts the file chooser; the result comes back through onActivityResult
        circlesChromeClient = FileChooserChromeClient(requireContext(), false) { intent: Intent, _: Array<String> ->
            startActivityForResult(intent, 48879)
        }
        // The URL client gets this fragment as its Host, which is how openIntent, openBrowserUrl,
        // onSslError and onLogout get called.
        circlesWebViewClient = WebViewUrlClient(this, config)

        // Turns on JavaScript, pop-up windows from script, DOM storage, databases and file access,
        // with the default cache behaviour.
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
        loadTierPage()
        // Remote debugging of web contents is turned on only in debuggable builds, and this static
        // setting covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    fun loadTierPage() {
        // Does nothing once the view is gone, and looks the WebView up again so the load goes to
        // the current view.
        view?.let {
            wvContent = it.findViewById(R.id.coj_tier_progression_web_view)
            wvContent.loadUrl(buildPageUrl())
        }
    }

    /**
     * Needs arguments to be set, because requireArguments throws otherwise, while a missing key
     * becomes an empty string. For example, base BASE, TIER gold, TOTAL_POINTS_EARNED 1200 and
     * MONTHS 18 give BASE/gold?total_points_earned=1200&aon=18. A missing TIER leaves
     * BASE/?total_points_earned=… with nothing between the slash and the query. Values are
     * appended exactly as given.
     */
    fun buildPageUrl(): String {
        tierValue = requireArguments().getString("TIER") ?: ""
        totalPointsEarned = requireArguments().getString("TOTAL_POINTS_EARNED") ?: ""
        months = requireArguments().getString("MONTHS") ?: ""
        title =  requireArguments().getString("TITLE") ?: ""

        return loyaltyConfig.cOJTierProgressionPageUrl.defaultUrl + "/" +
                tierValue + "?total_points_earned=" + totalPointsEarned + "&aon=" + months
    }

    object Factory {
        /**
         * The bundle should carry TIER, TOTAL_POINTS_EARNED, MONTHS and TITLE, and must not be
         * null, because buildPageUrl calls requireArguments.
         */
        fun newInstance(args: Bundle?): COJTierProgressionWebViewFragment {
            val fragment = COJTierProgressionWebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
