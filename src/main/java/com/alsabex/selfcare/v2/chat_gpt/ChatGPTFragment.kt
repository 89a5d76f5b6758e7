/*
 * Hosts a web page in a WebView whose address comes from remote config, with the user's session
 * key set as a header and a cookie before loading. onViewCreated looks up the views, builds a
 * chrome client for file choosers and permissions, and builds a BranchWebViewClient that calls
 * back into the BranchHost overrides here. It also adds a JavaScript bridge whose share callbacks
 * post actions to the UI thread, then loads the page. Activity and permission results are handed
 * on to the chrome client, and onStop clears subscriptions and stops loading. The session source
 * and header map live in the companion object and are shared by every instance.
 */
package com.alsabex.selfcare.v2.chat_gpt

import android.Manifest
import android.annotation.SuppressLint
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

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.tasks.DeferredAction
import app.tasks.UiAction
import app.threading.UiThreadDispatcher
import app.util.AndroidUtils

import com.alsabex.fbrc.ChatGPTPageRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.activity.DialogActionClickListener
import com.alsabex.selfcare.ui.activity.PermissionOrSettingsClickListener
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.BranchWebViewClient
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.v2.explore.view.ExploreMediaBridge
import com.alsabex.selfcare.v2.explore.view.ShareCallbacks

import org.koin.android.ext.android.inject

class ChatGPTFragment : BaseFragment(), BranchWebViewClient.BranchHost {

    /**
     * Assigned only in onViewCreated; onActivityResult and onRequestPermissionsResult dereference
     * it, so those callbacks need the view to have been created first.
     */
    lateinit var circlesChromeClient: ChatWebChromeClient
    lateinit var circlesWebViewClient: BranchWebViewClient

    var webViewActivity: WebViewActivity? = null

    override fun getFragmentTag(): String = ChatGPTFragment::class.java.simpleName
    private lateinit var progressBar: ProgressBar
    /**
     * Set in onViewCreated and again in loadSiteUrl; onStop uses it, so onStop also relies on the
     * view having been created.
     */
    lateinit var wvContent: WebView
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView
    /**
     * Created on first read, which happens through siteUrl or the cookie domain lookup.
     */
    private val pageRemoteConfig: ChatGPTPageRC by lazy { FirebaseHelper.create(ChatGPTPageRC::class.java) }
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Handed to the JavaScript bridge; each callback posts an action carrying this fragment to the
     * UI thread dispatcher instead of acting on the calling thread.
     */
    private val shareListener = object : ShareCallbacks {
        override fun onShareRequested() {
            UiThreadDispatcher.post(UiAction(2,this@ChatGPTFragment))
        }

        override fun onLinkCopied() {
            UiThreadDispatcher.post(DeferredAction(5,this@ChatGPTFragment))
        }
    }

    override fun setLoading(isLoading: Boolean) = Unit

    /**
     * Resolved from Koin on first read of session, with synchronized initialization.
     */
    private val credentialsLazy: Lazy<CredentialsPreferences> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Read again from remote config on every access and logged each time, so the cookie and each
     * loadSiteUrl call use the current configured address.
     */
    private val siteUrl: String
        get() {

            val remoteConfig= pageRemoteConfig.siteUrlPayLoad.defaultUrl

            timber.log.Timber.tag(fragmentTag).d("ChatGPT: %s", remoteConfig)

                return remoteConfig
        }



    override fun getScreenTitle(): String = fragmentTag

    /**
     * The isAdded guards in these host callbacks return early once the fragment is detached, where
     * requireActivity or requireContext would throw.
     */
    override fun openBrowserUrl(url: String) {
        if (!isAdded) return

        DeeplinkParser.handleUrl(requireActivity(), null, url, null)

    }


    override fun setPageTitle(title: String?) = Unit

    override fun onFinishRequested() = Unit


    override fun onSslError(error: SslError?) {
        if (!isAdded) return

        SslErrorDialog.show(requireContext(), error)
    }

    /**
     * If starting the activity throws, a toast is shown instead of letting the exception
     * propagate.
     */
    override fun openIntent(intent: Intent, isExternal: Boolean) {
        if (!isAdded) return

        try {
            startActivity(intent)
        } catch (e: Exception) {
            AndroidUtils.showToastResource(R.string.referal_code_platform_not_installed, requireContext())
        }
    }


    override val session: CredentialsPreferences
        get() = credentialsLazy.value

    override fun onLogout() {
        if (!isAdded) return

        UserPreferences.getInstance().logoutAndRestart(requireActivity())
    }

    /**
     * Replaces the arguments with params and reloads the page.
     */
    override fun onArgumentsChanged() {
        arguments = params;
        loadSiteUrl()
    }

    /**
     * siteUrl is read even when there is no view; without a view nothing is loaded. With a view,
     * the WebView is looked up again and stored in wvContent.
     */
    private fun loadSiteUrl() {
        val loadUrl: String = siteUrl

        view?.let { v ->
            val detailWebView = v.findViewById<WebView>(R.id.webView)

            wvContent = detailWebView
            wvContent.loadUrl(loadUrl)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Notify the chrome client about file chooser result
        circlesChromeClient.handleFileChooserResult(requestCode, resultCode, data)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves this null when the host activity is not a WebViewActivity.
        webViewActivity = context as? WebViewActivity
        timber.log.Timber.tag("WebViewFragment").v("WebViewActivity attached: ${webViewActivity != null}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myList = listOf("8142451b-9efc-4507-880f-e598917dde29")
        myList.toMutableList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout goes to the base createContentView together with the inflater and
        // container, without attaching to the root.
        val layoutInflater = inflater.inflate(R.layout.fragment_explore, container, false)

       
        return createContentView(inflater, layoutInflater, container,false,null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {


       // Codes 123 and 124 grant the pending WebView permission request when the first result is
       // granted; an empty result array counts as denial, which logs and shows a dialog with the
       // camera or microphone message.
       when (requestCode) {
           123 -> {
               if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   // App-level permission granted, grant WebView permission
                   FileChooserChromeClient.pendingPermissionRequest?.grant(permissions)
               }else{
                   timber.log.Timber.w("User did not grant the following permissions: %s",permissions.joinToString(","))
                   com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(),0)
                       .setMessage(R.string.read_camera_permission_disabled)
                       .setPositiveButton(android.R.string.ok, PermissionOrSettingsClickListener(1,this))
                       .show()
               }
           }
           124 -> {
               if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   FileChooserChromeClient.pendingPermissionRequest?.grant(permissions)
               }else{
                   timber.log.Timber.w("User did not grant the following permissions: %s",permissions.joinToString(","))
                   com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(),0)
                       .setMessage(R.string.microphone_permission_disabled)
                       .setPositiveButton(android.R.string.ok, DialogActionClickListener(1,this))
                       .show()
               }
           }
       }
        // Every request code, including the ones handled above, is also passed to the chrome
        // client.
        circlesChromeClient.handlePermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }




    override fun onStop() {
        super.onStop()
        // clear rather than dispose leaves the CompositeDisposable usable after the fragment
        // restarts.
        disposables.clear()
        wvContent.stopLoading()

    }



    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so page input fields stay
        // visible.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The header and cookie are set before loadSiteUrl at the end of this method, so the first
        // page request already carries the session.
        val token = credentialsPreferences.sessionKey
        authHeaders["X-AUTH"] = token

        val cookieDomain=pageRemoteConfig.siteUrlPayLoad.cookieDomainUrl

        // Secure limits the cookie to HTTPS, and HttpOnly hides it from page scripts; the domain
        // comes from remote config.
        CookieManager.getInstance().setCookie(siteUrl, "x-auth=" + credentialsPreferences.sessionKey + ";Domain=$cookieDomain;Secure;HttpOnly")

        timber.log.Timber.tag(fragmentTag).d("ChatGPT COOKIE: %s", cookieDomain)
        timber.log.Timber.e("EXPORE TAB")

        wvContent=view.findViewById<WebView>(R.id.webView)
        progressBar=view.findViewById<ProgressBar>(R.id.pBar)
        val errorLayout = view.findViewById<View>(R.id.error_layout)
        errorTitleTextView = view.findViewById<TextView>(R.id.error_text_view)
        errorBodyTextView = view.findViewById<TextView>(R.id.error_text_view_body)
        val closeImageView = view.findViewById<TextView>(R.id.fragment_base_layout_refresh)
        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)
        setToolbarVisible(false)
        val parkingConfig = WebViewConfig(siteUrl,"")
        // File chooser results and location permission both use request code 48879
        circlesChromeClient = ChatWebChromeClient(
            requireContext(),intentLauncher = { intent, _ ->
                startActivityForResult(intent, 48879)
            },
            onPermissionDenied = {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 48879)
            },
            fragmentActivity = requireActivity()
        )
        // The fragment is passed as BranchHost, so the client's callbacks land in the overrides
        // above.
        circlesWebViewClient = BranchWebViewClient(this, parkingConfig)

        // JavaScript is enabled here, which the bridge added below needs in order to be callable
        // from the page.
        val settings = wvContent.getSettings()
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(true)
        settings.setDatabaseEnabled(true)
        settings.setAllowContentAccess(true)
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setSupportMultipleWindows(true)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setGeolocationEnabled(true)

        // Page scripts reach shareListener through the object exposed under this name.
        wvContent.addJavascriptInterface(
            ExploreMediaBridge(requireContext(), shareListener),
            "AndroidShareHandlerV1"
        )

        wvContent.setWebChromeClient(circlesChromeClient)
        wvContent.setWebViewClient(circlesWebViewClient)
        wvContent.setOnKeyListener(BackKeyListener(wvContent,this))
        wvContent.setDownloadListener(ChatDownloadListener(this))

        // Loaded last, so the first load runs with the clients, settings and bridge already in
        // place.
        loadSiteUrl()

    }

    companion object {
        /**
         * Fetched once when the class initializes; authHeaders is shared by every instance, and
         * its X-AUTH entry is overwritten on each view creation.
         */
        private val credentialsPreferences = CredentialsPreferences.getInstance()
        val authHeaders = HashMap<String, String>()
    }


}
