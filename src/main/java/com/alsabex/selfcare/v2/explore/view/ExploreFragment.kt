/*
 * Shows the explore page in a WebView, loading a URL from remote config with an optional card
 * query parameter and an x-auth cookie built from the session key. onViewCreated sets the cookie,
 * WebView settings, chrome and web clients, and the back-key and download handlers, then loads the
 * page. onArgumentsChanged reloads the page when new card arguments arrive. BranchHost callbacks
 * let the web client trigger logout, external links, intents and SSL error dialogs. Share results
 * go back to the page through window.onAndroidShareResult, and permission and activity results are
 * forwarded to the chrome client.
 */
package com.alsabex.selfcare.v2.explore.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.ui.graphics.SslErrorDialog

import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.PermissionDialogClickListener
import com.alsabex.selfcare.ui.activity.DialogActionListener
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.BranchWebViewClient
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.v2.chat_gpt.ChatWebChromeClient

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.koin.android.ext.android.inject

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

import app.threading.UiThreadDispatcher as ThreadUtils

import app.util.AndroidUtils

/**
 * WebView screen to show explore page
 */
class ExploreFragment : BaseFragment(),
    BranchWebViewClient.BranchHost {

    /**
     * WebView calls such as evaluateJavascript must run on the UI thread, so each callback posts
     * its call there. The page receives status 200 plus a tag naming the share channel.
     */
    private val shareListener = object : ShareCallbacks {
        override fun onShareRequested() {
            ThreadUtils.post {
                val jsCall = "window.onAndroidShareResult('${ShareResult.SUCCESS}', 'shared2app');"
                wvContent.evaluateJavascript(jsCall, null)
            }
        }

        override fun onLinkCopied() {
            ThreadUtils.post {
                val jsCall = "window.onAndroidShareResult('${ShareResult.SUCCESS}', 'shared2clipboard');"
                wvContent.evaluateJavascript(jsCall, null)
            }
        }
    }
    /**
     * Created on first use, which is the cookie setup and buildUrl in onViewCreated.
     */
    private val remoteConfig: ExploreRC by lazy { FirebaseHelper.create(ExploreRC::class.java) }

    companion object {
        /**
         * Held in the companion object, so every instance shares the same value. The literal
         * placeholderCardName means no card was given, and in that case buildUrl adds no
         * parameter.
         */
        var cardName: String = "placeholderCardName"
        private val credentialsPreferences = CredentialsPreferences.getInstance()
        private val headers = HashMap<String, String>()
    }

    private lateinit var circlesChromeClient: ChatWebChromeClient
    private val credentials: CredentialsPreferences by inject()
    /**
     * Set in onAttach only when the host is a WebViewActivity. BackKeyListener uses it to choose
     * between finishing that activity and a plain back press.
     */
    var webViewActivity: WebViewActivity? = null
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var circlesWebViewClient: BranchWebViewClient
    private lateinit var wvContent: WebView
    lateinit var progressBar: ProgressBar
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView



    override fun getScreenTitle() = "ExploreFragment"
    override fun getFragmentTag() = "ExploreFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        webViewActivity = context as? WebViewActivity
        timber.log.Timber.tag("WebViewFragment").v("WebViewActivity attached: ${webViewActivity != null}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ArrayList<String>()
        list.add("8142451b-9efc-4507-880f-e598917dde29")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return createContentView(
            inflater,
            inflater.inflate(R.layout.fragment_explore, container, false),
            container,
            false,
            null
        )
    }

    override fun setLoading(isLoading: Boolean) {}

    override fun onArgumentsChanged() {
        // The new params replace the arguments, and the card is read again before reloading, so a
        // new card takes effect without recreating the view.
        this.arguments = params

        cardName = this.arguments?.getString("card") ?: "placeholderCardName"

        loadContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Read here as well as in onArgumentsChanged so that the first load uses the card the
        // fragment was created with.
        cardName = arguments?.getString("card") ?: "placeholderCardName"

        val token = credentialsPreferences.sessionKey
        headers["X-AUTH"]=token


        //this handle the webview cookies handling
        val cookieManager = CookieManager.getInstance()
        // The cookie is set for the same URL that will be loaded, including any card parameter.
        // For example, session key abc gives x-auth=abc;Domain= followed by the configured domain
        // and ;Secure;HttpOnly.
        val cookieUrl = buildUrl()
        val cookieString: String = "x-auth=" + credentialsPreferences.sessionKey
        val cookieDomainUrl = remoteConfig.siteUrlPayLoad.cookieDomainUrl

        timber.log.Timber.tag("ExploreFragment").d("EXPLORE COOKIE: %s", cookieDomainUrl)

        // This happens before loadContent so that the first page request already carries the
        // cookie.
        cookieManager.setCookie(cookieUrl, cookieString + ";Domain=" + cookieDomainUrl + ";Secure;HttpOnly")

        timber.log.Timber.e("EXPORE TAB")
        wvContent = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.pBar)
        val errorLayout=view.findViewById<View>(R.id.error_layout)
        errorTitleTextView=view.findViewById(R.id.error_text_view)
        errorBodyTextView=view.findViewById(R.id.error_text_view_body)
        val refreshBtn=view.findViewById<TextView>(R.id.fragment_base_layout_refresh)

        errorTitleTextView?.setText(resources.getString(R.string.data_loading_error_message_title))
        errorBodyTextView?.setText(resources.getString(R.string.data_loading_error_message_body))

        setToolbarVisible(false)

        val webViewConfig = WebViewConfig(cookieUrl,"")

        // The first callback starts the given intent for a result and ignores its permissions
        // argument; the second requests fine location. Both use request code 48879, and their
        // results return through onActivityResult and onRequestPermissionsResult.
        this.circlesChromeClient = ChatWebChromeClient(requireContext(),{
                intent,permissions->
            startActivityForResult(intent, 48879)
        },{
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 48879)
        },requireActivity())

        this.circlesWebViewClient = BranchWebViewClient(this, webViewConfig)

        val settings = wvContent.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.allowContentAccess = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setSupportMultipleWindows(true)
        // Page scripts reach the bridge as AndroidShareHandlerV1. Its share events land in
        // shareListener, which answers the page through evaluateJavascript.
        wvContent.addJavascriptInterface(ExploreMediaBridge(requireContext(), shareListener), "AndroidShareHandlerV1")
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setGeolocationEnabled(true)



        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient

        wvContent.setOnKeyListener(BackKeyListener(wvContent, this))
        wvContent.setDownloadListener(DownloadHandler(this))


        loadContent()

    }

    override fun onSslError(error: SslError?) {
        // Each host callback returns early when the fragment is not added, because requireContext
        // and requireActivity would throw then.
        if (!isAdded) return
        SslErrorDialog.show(requireContext(), error)
    }

    override val session: CredentialsPreferences get() = credentials


    override fun onLogout() {
        if (!isAdded) return

        UserPreferences.getInstance().logoutAndRestart(requireActivity())

    }


    override fun openBrowserUrl(url: String) {
        if (!isAdded) return
        DeeplinkParser.handleUrl(requireActivity(), null, url, null)

    }



    override fun openIntent(intent: Intent, fallbackChooser: Boolean) {
        // fallbackChooser is not used. Any exception from the launch, such as no app handling the
        // intent, is caught, and a toast is shown instead.
        if (!isAdded) return
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            AndroidUtils.showToastResource(R.string.referal_code_platform_not_installed,requireContext())
        }
    }


    override fun onFinishRequested() {


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the chrome client, which gets the request code so
        // it can pick out the results meant for its file chooser.
        circlesChromeClient!!.handleFileChooserResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // For codes 123 and 124, only the first grant result is checked, so an empty array counts
        // as denied and a first result of GRANTED grants the whole pending request. A denial shows
        // a dialog that differs by code. All codes, including these two, are then passed to the
        // chrome client.
        when (requestCode) {
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileChooserChromeClient.pendingPermissionRequest?.grant(permissions)
                } else {
                    timber.log.Timber.w("User did not grant the following permissions: %s", permissions.joinToString(separator = ","))
                    MaterialAlertDialogBuilder(requireContext(), 0).run {
                        setMessage(R.string.read_camera_permission_disabled)
                        setPositiveButton(android.R.string.ok, DialogActionListener(1, this@ExploreFragment))
                        show()
                    }
                }
            }
            124 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileChooserChromeClient.pendingPermissionRequest?.grant(permissions)
                } else {
                    timber.log.Timber.w("User did not grant the following permissions: %s", permissions.joinToString(separator = ","))
                    MaterialAlertDialogBuilder(requireContext(), 0).run {
                        setMessage(R.string.microphone_permission_disabled)
                        setPositiveButton(android.R.string.ok, PermissionDialogClickListener(this@ExploreFragment, 2))
                        show()
                    }
                }
            }
        }
        circlesChromeClient!!.handlePermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setPageTitle(title: String?) {
    }


    override fun onStop() {
        super.onStop()
        // Subscriptions are cleared and loading stops. Nothing here restarts the page, so it stays
        // stopped until loadContent runs again.
        disposables.clear()
        wvContent.stopLoading()
    }

    /**
     * The WebView is looked up again from the current view. Without a view, nothing loads, and
     * onViewCreated loads the page later.
     */
    private fun loadContent(){
        val urlToLoad = buildUrl()

        this.view?.let {
            wvContent = it.findViewById(R.id.webView)
            wvContent.loadUrl(urlToLoad)
        }
    }

    private fun buildUrl(): String{
        val SITE_URL=remoteConfig.siteUrlPayLoad.defaultUrl


        // For example, a base of site/explore with card deals gives site/explore?card=deals, while
        // site/explore?x=1 gives site/explore?x=1&card=deals. The card name is appended without
        // URL encoding.
        val cardParam: String = if (cardName != "placeholderCardName") {
            //To check if url contains "?", if does add "&" else "?"
            if (SITE_URL.contains("?")) "&card=$cardName" else "?card=$cardName"
        } else {
            ""
        }


        val finalUrl = SITE_URL + cardParam
        timber.log.Timber.tag("ExploreFragment").d("EXPLORE: %s", finalUrl)


        return finalUrl
    }
}
