/*
 * Shows a web page inside a fragment. The config is carried in the arguments bundle, and
 * parseConfig rebuilds the start URL from it, optionally after a one-time token has been fetched.
 * WebViewFactory turns intent extras into that config, and onViewCreated creates the Chrome and
 * URL clients before loadUrl attaches them to the WebView. WebViewUrlClient calls back through the
 * Host methods to set the title and loading state, open intents, report SSL errors and log out.
 * Every Host method except getSession returns early when the fragment is not added. The file
 * chooser's permission round trip uses request code 48879 in three places (the callback in
 * onViewCreated, onRequestPermissionsResult and onActivityResult), and pendingFileIntent holds the
 * chooser intent while the request is open.
 */
package com.alsabex.selfcare.util.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.SslErrorDialog
import androidx.fragment.app.Fragment

import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck
import app.binding.WebViewBindingBase
import app.util2.DeviceUuid
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.Logger
import mainthread.MainSchedulers
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import schedulers.IoSchedulers
import app.util.AndroidUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * Serves as the host for WebViewUrlClient and answers the scroll-position check by using the
 * WebView's back history.
 */
class WebViewFragment : Fragment(), WebViewUrlClient.Host, ScrollPositionCheck {
    lateinit var binding: WebViewBindingBase
    private val sessionStore: CredentialsPreferences by inject()
    private val loginService: UserLoginApi by inject()
    private var pageTitle: String? = null
    private lateinit var toolbarHolder: ToolbarHolder
    /**
     * Set only by the toolbar close button. Once it is true, isScrolledToTop always returns false.
     */
    private var finishedByUser = false
    /**
     * Null when the hosting activity is not a WebViewActivity. finishWithResult then falls back to
     * onBackPressed.
     */
    private var webViewActivity: WebViewActivity? = null
    private lateinit var circlesChromeClient: FileChooserChromeClient
    private lateinit var circlesWebViewClient: WebViewUrlClient
    /**
     * Holds the chooser intent while permissions are being requested. It is launched, then
     * cleared, once the first permission is granted.
     */
    private var pendingFileIntent: Intent? = null
    /**
     * Cleared in onDestroyView, which disposes a pending token request so its callback cannot call
     * loadUrl on a view that is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays null when the token request fails or is unsuccessful. loadUrl then appends no ott
     * parameter.
     */
    private var oneTimeToken: String? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Returns the activity's own intent as the result data together with the given code.
     */
    fun finishWithResult(resultCode: Int) {
        when(val view = webViewActivity) {
            null -> activity?.onBackPressed()
            else -> view.apply {
                setResult(resultCode, intent)
                finish()
            }
        }
    }

    /**
     * Throws a RuntimeException when the bundle lacks "x-config" or the URL is not valid. As a
     * side effect it stores the configured title for setPageTitle. It reads the untouched
     * arguments on every call, so calling it again from loadUrl does not append the parameters
     * twice.
     */
    fun parseConfig(arguments: Bundle?): WebViewConfig {
        val webViewConfig = arguments?.getParcelable<WebViewConfig>("x-config")
            ?: throw RuntimeException("No configuration")
        val initialUrl = webViewConfig.origUrl
        if (!URLUtil.isValidUrl(initialUrl)) {
            throw RuntimeException("Extra 'x-url' is invalid, got: $initialUrl")
        }
        pageTitle = webViewConfig.origTitle

        val url = Uri.parse(initialUrl)
        val urlBuilder = url.buildUpon()

        if (webViewConfig.xAuthRequired) {
            urlBuilder.appendQueryParameter("device_id", DeviceUuid.resolveDeviceUuid(requireContext()))
            urlBuilder.appendQueryParameter("auth_token", getSession().getUserName())
            urlBuilder.appendQueryParameter("webview", "1")
            urlBuilder.appendQueryParameter("reset", "true")
            // A native value already present in the original URL is kept, and no second one is
            // added.
            if(url.getQueryParameter("native") == null) {
                urlBuilder.appendQueryParameter("native", "1")
            }
        }

        // return_url is added whether or not xAuthRequired is set.
        webViewConfig.exitUrl?.let {
            urlBuilder.appendQueryParameter("return_url", it)
        }

        return WebViewConfig(
            origUrl = urlBuilder.build().toString(),
            origTitle = webViewConfig.origTitle,
            exitUrl = webViewConfig.exitUrl,
            basicAuthParam = webViewConfig.basicAuthParam,
            shouldInstrumentUrls = webViewConfig.shouldInstrumentUrls,
            isPullToRefreshEnabled = webViewConfig.isPullToRefreshEnabled,
            xAuthRequired = webViewConfig.xAuthRequired,
            ottRequired = webViewConfig.ottRequired,
            sessionTypeOTT = webViewConfig.sessionTypeOTT
        )
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the main thread. Both the
     * success path and the error path go on to load the page, so the token is optional.
     */
    fun fetchOneTimeToken(config: WebViewConfig, ottType: String) {
        disposables.add(
            loginService.submitOtt(
                mapOf(
                    "action_type" to ottType
                )
            ).subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({
                    // An unsuccessful response leaves oneTimeToken as it was.
                    if (it.isSuccessful) {
                        oneTimeToken = it.result.token
                    }
                    loadUrl(config)
                }, {
                    Logger.tag("WebViewFragment").warn("One-time token request failed: %s", it.toString())
                    loadUrl(config)
                })
        )
    }

    /**
     * Applies the settings, both clients and the download and back-key listeners on every call.
     * The config parameter reaches only those listeners.
     */
    fun loadUrl(config: WebViewConfig) {
        binding.wvContent.apply {
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
            }

            webChromeClient = circlesChromeClient
            webViewClient = circlesWebViewClient
            setDownloadListener(WebViewDownloadListener(
                fragment = this@WebViewFragment,
                webView = this,
                config = config
            ))
            setOnKeyListener(
                WebViewBackKeyListener(
                    webView = this,
                    fragment = this@WebViewFragment
                )
            )

            // The URL comes from parseConfig(arguments) again, not from the config parameter.
            val baseUrl = parseConfig(arguments).origUrl
            val ottParam = oneTimeToken?.let { (if (Uri.parse(baseUrl).query == null) "?" else "&") + "ott=$it" } ?: ""
            val url = baseUrl + ottParam
            // The query carries the auth and one-time tokens, so it is left out of the log
            Logger.tag("WebViewFragment").debug("WEB URL: %s", Uri.parse(url).buildUpon().clearQuery().build().toString())
            loadUrl(url)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        webViewActivity = context as? WebViewActivity
        Logger.tag("WebViewFragment").info("WebViewActivity attached: ${webViewActivity != null}")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the Chrome client, whatever its request code.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val context = requireContext()
        // Only the file chooser's request code 48879 is handled here. Other codes go to the
        // superclass.
        if (requestCode == 48879) {
            circlesChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // An empty grantResults counts as -1, meaning denied, and 0 is the granted value. Only
            // the first permission's result is checked.
            if ((if (grantResults.isNotEmpty()) grantResults.first() else -1) == 0) {
                // The chooser is launched with the same request code, so its result comes back
                // through onActivityResult to the Chrome client.
                pendingFileIntent?.let { startActivityForResult(it, 48879) }
                pendingFileIntent = null
                return
            }
            Logger.warn("User did not grant the following permissions: %s", permissions.joinToString(", "))

            val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.CommonActionDialogTheme).apply {
                setMessage(R.string.read_phone_state_disabled)
            }
            // The dialog's OK button gets a listener created with DEFAULT_FLAG and this fragment.
            dialogBuilder.setPositiveButton(android.R.string.ok, WebViewDialogClickListener(DEFAULT_FLAG, requireContext(), this))
            dialogBuilder.show()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = WebViewBindingBase.inflate(inflater)
        // The close button marks the finish as user-initiated before finishing with the flag
        // passed by ToolbarHolder.
        toolbarHolder = ToolbarHolder(binding.root) { _, resultCode ->
            finishedByUser = true
            finishWithResult(resultCode)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the fragment was not created with an "x-config" argument, as WebViewFactory
        // provides.
        val config = parseConfig(arguments)
        val context = view.context

        // Launches the chooser at once if every requested permission is already held. Otherwise it
        // stores the intent and asks for the permissions under code 48879.
        val manifestPermissionCheckCallback = { intent: Intent, strs: Array<String> ->
            when {
                AndroidUtils.hasAllPermissions(requireContext(), *strs) -> startActivityForResult(
                    intent, 48879
                )
                else -> {
                    pendingFileIntent = intent
                    requestPermissions(strs, 48879)
                }
            }
        }

        // Both clients must be assigned before loadUrl, which reads these lateinit fields, runs
        // here or after the token request.
        circlesChromeClient =
            FileChooserChromeClient(context, captureEnabled = true, manifestPermissionCheckCallback)
        circlesWebViewClient = WebViewUrlClient(this, config)

        // sessionTypeOTT decides whether the token is requested with the action type "Session" or
        // "UserDetails".
        if (config.ottRequired) {
            if (config.sessionTypeOTT)
            fetchOneTimeToken(config, "Session") else fetchOneTimeToken(config, "UserDetails")
        } else {
            loadUrl(config)
        }

        val isRefreshEnabled = config.isPullToRefreshEnabled
        // The pull-to-refresh gesture stays disabled unless the config allows it.
        binding.swipeRefresh.isEnabled = isRefreshEnabled
        binding.swipeRefresh.setOnRefreshListener(WebViewRefreshListener(
            fragment = this,
            config = config
        ))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onFinishRequested() {
        if (!isAdded) {
            return
        }
        // Finishing requested by the page always reports RESULT_OK.
        finishWithResult(Activity.RESULT_OK)
    }

    override fun getSession(): CredentialsPreferences = sessionStore

    override fun openIntent(intent: Intent, finish: Boolean) {
        if (!isAdded) {
            return
        }
        // If startActivity throws, for example because no app can handle the intent, a toast is
        // shown and finish is skipped.
        try {
            startActivity(intent)
            if (finish) {
                onFinishRequested()
            }
        } catch (e: Exception) {
            AndroidUtils.showToastResource(
                R.string.referal_code_platform_not_installed,
                requireContext()
            )
        }
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialog.show(requireContext(), error)
    }

    override fun setPageTitle(maybeTitle: String?) {
        if (!isAdded) {
            return
        }
        val title = when {
            pageTitle.isNullOrBlank().not() -> pageTitle
            maybeTitle.isNullOrBlank() || Patterns.WEB_URL.matcher(maybeTitle).matches() -> ""
            else -> maybeTitle
        }
        toolbarHolder.titleView?.text = title
    }

    override fun openBrowserUrl(url: String) {
        if (!isAdded) {
            return
        }
        DeeplinkParser.handleUrl(requireActivity(), null, url, null)
    }

    override fun setLoading(loading: Boolean) {
        if (!isAdded) {
            return
        }
        binding.swipeRefresh.isRefreshing = loading
    }

    override fun onLogout() {
        if (!isAdded) {
            return
        }
        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    /**
     * Reports true while the WebView has back history, so the back navigation stays inside the
     * page, and false once the user has pressed close.
     */
    override fun isScrolledToTop(): Boolean = if (finishedByUser) false else binding.wvContent.canGoBack()

    /**
     * Points the toolbar's navigation icon at closeListener with DEFAULT_FLAG and hides the
     * subtitle. Toolbar views that are missing from the layout are skipped.
     */
    class ToolbarHolder(view: View, val closeListener: (View, Int) -> Unit) {
        val titleView: TextView?

        init {
            val toolbarLayout: Toolbar? = view.findViewById(R.id.toolbar)
            titleView = view.findViewById(R.id.toolbar_title)
            val subtitleView: TextView? = view.findViewById(R.id.toolbar_subtitle)
            toolbarLayout?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            toolbarLayout?.setNavigationOnClickListener { closeListener(it, DEFAULT_FLAG) }
            subtitleView?.visibility = View.GONE
        }
    }

    object WebViewFactory {
        /**
         * Copies the intent extras into a WebViewConfig. Pull-to-refresh defaults to true, and
         * every other boolean extra defaults to false.
         */
        fun newInstance(intent: Intent): WebViewFragment {
            val webViewConfig = WebViewConfig(
                origUrl = intent.getStringExtra("x-url"),
                origTitle = intent.getStringExtra("x-title"),
                exitUrl = intent.getStringExtra("exit_url"),
                basicAuthParam = intent.getParcelableExtra(
                    "x-basic-auth",
                ),
                shouldInstrumentUrls = intent.getBooleanExtra("should_instrument_urls", false),
                isPullToRefreshEnabled = intent.getBooleanExtra("enablePullToReferesh", true),
                xAuthRequired = intent.getBooleanExtra("x-use-xauth", false),
                ottRequired = intent.getBooleanExtra("need_ott", false),
                sessionTypeOTT = intent.getBooleanExtra("session_type_ott", false)
            )
            val homeFragment = WebViewFragment()
            val bundle = Bundle()
            // Stored under the key that parseConfig reads back.
            bundle.putParcelable("x-config", webViewConfig)
            homeFragment.arguments = bundle
            return homeFragment
        }
    }

}
