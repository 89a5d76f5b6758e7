/*
 * Shows a WebView page whose URL comes from remote config, adding a one-time token for signed-in
 * users. onViewCreated binds the views, sets the error texts, builds the chrome and URL clients
 * with this fragment as their host, enables JavaScript and storage, then calls fetchTokenAndLoad.
 * Guests load the bare URL. Other users first request a token on the IO scheduler and observe the
 * result on the main thread; loadFaberUrl then appends it as ott. A failed request shows the error
 * layout, whose refresh button runs the fetch again. The host callbacks from the URL client return
 * early when the fragment is not attached.
 */
package com.alsabex.selfcare.v2.faber.view

import android.annotation.SuppressLint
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
import com.alsabex.fbrc.FaberRc
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.util.webview.WebViewUrlClient
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.util.AndroidUtils
import org.koin.android.ext.android.inject
import schedulers.IoSchedulers
import schedulers.MainSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

class FaberFragment : BaseFragment(), WebViewUrlClient.Host {
    override fun getFragmentTag(): String = FaberFragment::class.java.simpleName
    override fun getScreenTitle(): String = FaberFragment::class.java.simpleName

    private val faberRemoteConfig by lazy {
        FirebaseHelper.create(FaberRc::class.java)
    }


    companion object {
        /**
         * Companion values are shared by every instance; authHeaders is overwritten with the
         * current session key in each onViewCreated.
         */
        val credentialsPreferences = CredentialsPreferences.getInstance()
        val authHeaders: MutableMap<String, String> = HashMap()


        /**
         * Needs the fragment's lateinit views to be set, so it must only run after onViewCreated.
         * INVISIBLE keeps the WebView's layout space while the error layout is shown.
         */
        fun showErrorState(frag: FaberFragment) {
            with(frag){
                wvContent.stopLoading()
                wvContent.visibility = View.INVISIBLE
                errorLayout.visibility = View.VISIBLE
            }
        }
    }

    private val loginService by inject<UserLoginApi>()

    private lateinit var wvContent: WebView
    private lateinit var circlesWebViewClient: WebViewUrlClient
    private lateinit var circlesChromeClient: FileChooserChromeClient
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView
    private lateinit var errorLayout: View
    private val disposables = CompositeDisposable()
    /**
     * inject gives a lazy holder, and getSession reads its value on each call.
     */
    private val userSessionProvider = inject<CredentialsPreferences>()

    /**
     * Stays null for guests and until a token arrives; loadFaberUrl appends ott only when it is
     * non-null.
     */
    private var oneTimeToken: String? = null

    override fun getSession(): CredentialsPreferences =
        userSessionProvider.value

    override fun onArgumentsChanged() {
    }

    override fun onLogout() {
        // Web client callbacks can arrive after detach, where requireActivity would throw, so each
        // host method checks isAdded first.
        if (!isAdded) return;
        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    override fun onFinishRequested() {
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun openBrowserUrl(url: String) {
        if (!isAdded) return;
        DeeplinkParser.handleUrl(requireActivity(), null, url, null)
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) return;
        SslErrorDialog.show(requireContext(), error)
    }

    override fun setPageTitle(title: String?) {
    }

    override fun openIntent(intent: Intent, isExternal: Boolean) {
        if (!isAdded) return;
        // If no app can handle the intent, startActivity throws and a toast is shown instead.
        try {
            startActivity(intent)
        } catch (ignored: Exception) {
            AndroidUtils.showToastResource(
                R.string.referal_code_platform_not_installed,
                requireContext()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code; the file chooser is started with
        // 48879 in chooseFileForIntent.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ottAllowedSitesList = ArrayList<String>()
        ottAllowedSitesList.add("8142451b-9efc-4507-880f-e598917dde29")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val viewOfLayout = inflater.inflate(R.layout.fragment_faber, container, false)
        return createContentView(inflater, viewOfLayout, container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // clear cancels a pending token request so its callbacks can't touch views after stop, and
        // it keeps the container usable for the next fetch.
        disposables.clear()
        wvContent.stopLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is refreshed from the stored session key each time the view is created.
        authHeaders["X-AUTH"] = credentialsPreferences.sessionKey
        wvContent = view.findViewById(R.id.wvFaber)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById<TextView>(R.id.error_text_view_body)
        val refreshButton = view.findViewById<TextView>(R.id.fragment_base_layout_refresh)
        refreshButton.setOnClickListener { fetchTokenAndLoad() }
        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)
        val config = WebViewConfig(faberRemoteConfig.getSiteUrlPayLoad()?.defaultUrl, "")

        // The chrome client launches the chooser through this method reference, and its result
        // comes back through onActivityResult.
        circlesChromeClient = FileChooserChromeClient(requireContext(), false, this::chooseFileForIntent)
        circlesWebViewClient = WebViewUrlClient (this, config)
        // These settings are applied before the clients are attached and before the first load.
        with(wvContent.settings){
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient
        fetchTokenAndLoad()
    }

    // Opens the file chooser requested by the web page
    private fun chooseFileForIntent(intent: Intent, acceptTypes: Array<String>) {
        startActivityForResult(intent, 48879)
    }

    fun fetchTokenAndLoad() {
        if (getSession().isGuest) {
            wvContent.visibility = View.VISIBLE
            errorLayout.visibility = View.INVISIBLE
            loadFaberUrl()
        } else {
            val body = mapOf("action_type" to "UserDetails")
            // The subscription runs on the IO scheduler, and results are delivered on the main
            // thread, where views may be changed.
            val observer = loginService.submitOtt(body)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({
                    // A response without success is handled the same way as the error callback:
                    // the error layout is shown.
                    if (it.isSuccessful) {
                        oneTimeToken = it.result.token
                        wvContent.visibility =
                            View.VISIBLE
                        errorLayout.visibility =
                            View.INVISIBLE
                        loadFaberUrl()
                    } else {
                        showErrorState(
                            this
                        )
                    }
                }, {
                    showErrorState(this)
                })
            // Kept so that onStop can cancel the request.
            disposables.add(observer)
        }
    }


    fun loadFaberUrl() {
        // If the view has already been destroyed, view is null and nothing loads.
        view?.let {
            wvContent = it.findViewById(R.id.wvFaber)
            val urlWithOtt = oneTimeToken?.let { token ->
                val baseUrl = faberRemoteConfig.getSiteUrlPayLoad()!!.defaultUrl;
                // The separator depends on the base URL: ".../home" gets "?ott=T", while
                // ".../home?x=1" gets "&ott=T".
                if (baseUrl.contains("?")) "&ott=$token" else "?ott=$token"
            } ?: ""
            // The site payload must be present here, because !! throws if it is null.
            val webViewUrl = faberRemoteConfig.getSiteUrlPayLoad()!!.defaultUrl + urlWithOtt
            Logger.tag("FaberFragment").d("FABER: %s", webViewUrl)
            wvContent.loadUrl(webViewUrl)
        }
    }
}
