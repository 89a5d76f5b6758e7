/*
 * Hosts the wallet dashboard web page in a WebView that is loaded only after a one-time session
 * token has been fetched. onViewCreated builds the chrome and URL clients, requests a token from
 * the login service on an IO thread and, on success, configures the WebView, attaches the download
 * and key handlers and loads the page URL with the token appended. WebViewUrlClient calls back
 * through the Host methods for titles, loading state, intents, logout and finishing. A file
 * chooser request that lacks a permission waits in pendingIntent until the permission result
 * arrives. Closing goes through finishWithResult.
 */
package com.alsabex.selfcare.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.http.SslError
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.SslErrorDialog

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.WalletDashboardRC
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.SearchClickHandler
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.util.webview.WebViewUrlClient

import app.binding.WebViewBindingBase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import login.model.UserSvcOttResponse as TokenResponse
import app.util.AndroidUtils

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn

import org.koin.android.ext.android.inject

import schedulers.IoSchedulers
import mainthread.MainSchedulers
import io.reactivex.disposables.CompositeDisposable

import logging.Logger

internal class WalletDashboardFragment : BaseFragment(), WebViewUrlClient.Host, ScrollPositionCheck {

    /**
     * Not private so the refresh listener can reach the WebView; set in onCreateView.
     */
    lateinit var binding: WebViewBindingBase
    private lateinit var toolbarHolder: ToolbarHolder
    /**
     * Filled only from a successful token response; while null, buildWebUrl yields an empty URL.
     */
    private var oneTimeToken: String? = null
    /**
     * Non-null only when the host activity is a WebViewActivity, as resolved in onAttach.
     */
    private var webViewActivity: WebViewActivity? = null
    /**
     * Set by the toolbar callback; once true, isScrolledToTop returns false.
     */
    private var backHandled: Boolean = false
    private val credentialsPrefs: CredentialsPreferences by inject()
    private lateinit var circlesChromeClient: FileChooserChromeClient
    private lateinit var circlesWebViewClient: WebViewUrlClient
    private val disposables = CompositeDisposable()
    private val loginService: UserLoginApi by inject()
    private val remoteConfig by lazy { FirebaseHelper.create(WalletDashboardRC::class.java) }
    /**
     * Chooser intent held back while a permission is requested; launched and cleared once the
     * permission is granted.
     */
    private var pendingIntent: Intent? = null
    companion object {
        /**
         * Used both as the permission request code and as the chooser's activity request code.
         */
        private const val RC_WRITE_FILE_PERMISSION = 0xBEEF
    }

    /**
     * Wires the toolbar found in the given view: close icon, navigation click handler and hidden
     * subtitle; each view may be absent, so each is used null-safely.
     */
    internal class ToolbarHolder(
        view: View,
        val callback: (View, Int) -> Unit
    ) {
        val title: TextView?

        init {
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            title = view.findViewById(R.id.toolbar_title)
            val subtitle = view.findViewById<TextView>(R.id.toolbar_subtitle)
            toolbar?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            toolbar?.setNavigationOnClickListener(SearchClickHandler(12, this))
            subtitle?.visibility = View.GONE
        }
    }

    override fun onLogout() {
        if (!isAdded) return
        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    override fun setLoading(loading: Boolean) {
        if (!isAdded) return
        binding.swipeRefresh.isRefreshing = loading
    }

    /**
     * Inside a WebViewActivity the result is set with that activity's own intent before it
     * finishes; otherwise the host activity gets a Back press, and nothing happens if the fragment
     * is detached.
     */
    fun finishWithResult(resultCode: Int) {
        webViewActivity?.let {
            it.setResult(resultCode, it.intent)
            it.finish()
        } ?: activity?.onBackPressed()
    }

    override fun openBrowserUrl(url: String) {
        if (!isAdded) return
        DeeplinkParser.handleUrl(requireActivity(), null, url, null)
    }

    /**
     * Example: token abc gives the remote-config default URL plus ?ott=abc; with no token the
     * result is an empty string, which is still loaded.
     */
    fun buildWebUrl(): String {
        val pageUrlWithToken = oneTimeToken?.let { "${remoteConfig.storePageUrl.defaultUrl}?ott=$it" } ?: ""
        // The one-time token is kept out of the log
        Logger.tag("WalletDashboardFragment").debug("WEB URL: %s", pageUrlWithToken.substringBefore("?ott="))
        return pageUrlWithToken


    }

    /**
     * If starting the activity throws, a toast is shown and the fragment does not finish.
     */
    override fun openIntent(intent: Intent, shouldFinish: Boolean) {
        if (!isAdded) return
        try {
            startActivity(intent)
            if (shouldFinish) onFinishRequested()
        } catch (exc: Exception) {
            AndroidUtils.showToastResource(R.string.referal_code_platform_not_installed, requireContext())
        }
    }


    override fun setPageTitle(title: String?) {
        if (!isAdded) return
        // A title that is blank or matches the web-address pattern is shown as empty, so the
        // toolbar never displays a raw page address.
        val safeTitle = when {
            title.isNullOrBlank() -> ""
            Patterns.WEB_URL.matcher(title).matches() -> ""
            else -> title
        }
        toolbarHolder.title?.text = safeTitle
    }

    override fun onSslError(error: SslError?) {
        if (!isAdded) return
        SslErrorDialog.show(requireContext(), error)
    }

    override fun onFinishRequested() {
        if (!isAdded) return
        binding.wvContent.apply { finishWithResult(Activity.RESULT_OK) }
    }

    override fun getSession(): CredentialsPreferences = credentialsPrefs

    /**
     * True only while the toolbar callback has not run and the WebView has history to go back to.
     */
    override fun isScrolledToTop(): Boolean = !backHandled && binding.wvContent.canGoBack()


    override fun getScreenTitle(): String = "WalletDashboardFragment"

    override fun getFragmentTag(): String = "WalletDashboardFragment"


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is forwarded to the chrome client created in
        // onViewCreated.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host type leaves this null.
        webViewActivity = context as? WebViewActivity
        Logger.tag("WalletDashboardFragment").info("WalletDashboardFragment attached: ${webViewActivity != null}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBindingBase.inflate(inflater)
        toolbarHolder = ToolbarHolder(binding.root, callback = { v, requestCode ->
            backHandled = true
            finishWithResult(requestCode)
        })

        return binding.root
    }

    override fun onDestroyView() {
        // Disposing the token observer here stops its callbacks from touching the binding after
        // the view is gone.
        disposables.clear()
        super.onDestroyView()
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val ctx = requireContext()
        when (requestCode) {
            RC_WRITE_FILE_PERMISSION -> {
                // The chrome client sees the result first; only the first grant result decides
                // whether the held chooser intent is launched.
                circlesChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults)
                if (grantResults.isNotEmpty() &&  grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                    pendingIntent?.let { startActivityForResult(it, RC_WRITE_FILE_PERMISSION) }
                    pendingIntent = null
                } else {
                    // On refusal a dialog explains it, and its OK button opens this app's system
                    // settings page.
                    Logger.info("User did not grant the following permissions: %s", permissions.joinToString(", "))
                    MaterialAlertDialogBuilder(ctx, R.style.CommonActionDialogTheme).apply {
                        setMessage(R.string.read_phone_state_disabled)
                        setPositiveButton(android.R.string.ok, AppSettingsClickListener(ctx, this@WalletDashboardFragment))
                        show()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webViewConfig = WebViewConfig(remoteConfig.storePageUrl?.defaultUrl,"")
        // The chrome client calls this lambda with a chooser intent and the permissions it needs;
        // missing permissions defer the intent until onRequestPermissionsResult.
        circlesChromeClient = FileChooserChromeClient(view.context, true) { intent, permissions ->
            when {
                !AndroidUtils.hasAllPermissions(requireContext(), *permissions) -> {
                    pendingIntent = intent
                    requestPermissions(permissions, RC_WRITE_FILE_PERMISSION)
                }
                else -> startActivityForResult(intent, RC_WRITE_FILE_PERMISSION)
            }
        }

        circlesWebViewClient = WebViewUrlClient(this, webViewConfig)

        // The WebView is configured and loaded only on a successful token response. Otherwise
        // nothing is loaded and an error message is shown.
        val observer = ConsumerSingleObserver<TokenResponse>({ response ->

                if (response.isSuccessful) {
                    // Stored before loadUrl below, since buildWebUrl reads it.
                    oneTimeToken = response.result.token
                    binding.wvContent.apply {
                        settings.apply {
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            setJavaScriptCanOpenWindowsAutomatically(true)
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            allowFileAccess = true
                            databaseEnabled = true
                        }
                        webChromeClient = circlesChromeClient
                        webViewClient = circlesWebViewClient
                        setDownloadListener(PdfDownloadListener(binding.wvContent,this@WalletDashboardFragment))
                        setOnKeyListener(BackKeyListener(binding.wvContent,this@WalletDashboardFragment))
                        loadUrl(buildWebUrl())
                    }

                } else AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, requireContext())
            }, { AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, requireContext()) })
        // The token request runs on the IO scheduler and its result is delivered on the main
        // thread, where the WebView and toasts are used.
        SingleObserveOn(
            loginService.submitOtt(mapOf("action_type" to "Session")).subscribeOn(IoSchedulers.io()),
            MainSchedulers.mainThread()
        ).subscribe(observer)
        // Registered so onDestroyView can dispose it.
        disposables.add(observer)

        // Pulling down reloads the current page; the spinner is driven by setLoading.
        binding.swipeRefresh.apply {
            isEnabled = true
            setOnRefreshListener(WebViewRefreshListener(this@WalletDashboardFragment))
        }
    }

}
