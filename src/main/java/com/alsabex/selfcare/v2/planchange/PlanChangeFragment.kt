/*
 * Hosts the plan change web page inside a WebView, with its start address and cookie domain read
 * from remote config. On view creation it sets an auth cookie, wires a chrome client for file
 * choosing, a web view client for links and SSL errors, and a back key listener, then loads the
 * page. Activity results are handed on to the chrome client, and loading stops when the fragment
 * stops.
 */
package com.alsabex.selfcare.v2.planchange

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PlanChangeRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences

/**
 * This is for loading Plan Change Website in WebView
 */
class PlanChangeFragment : BaseFragment() {
    companion object {
        /**
         * Request code for the file chooser activity that the chrome client launches;
         * onActivityResult passes every result on whatever its code.
         */
        private const val DEFAULT_CODE = 0xBEEF
    }

    private lateinit var wvContent: WebView

    private val remoteConfig: PlanChangeRC by lazy {
        FirebaseHelper.create(PlanChangeRC::class.java)
    }

    private val sessionStore: CredentialsPreferences by inject()

    private lateinit var circlesChromeClient: FileChooserChromeClient

    override fun getFragmentTag(): String = "PlanChangeFragment"

    override fun getScreenTitle(): String = ""

    object PlanChangeFragmentFactory {
        @JvmStatic
        fun newInstance(args: Bundle?) = PlanChangeFragment().apply {
            arguments = args
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // circlesChromeClient is lateinit and is only assigned in onViewCreated, so this depends
        // on a result arriving after the view was created.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_explore, container, false)
        return createContentView(inflater, view, container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // Halts any page still loading once the fragment is no longer visible; the WebView and its
        // history are kept.
        wvContent.stopLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wvContent = view.findViewById(R.id.webView)

        val cookieManager = CookieManager.getInstance()
        val defaultUrl = remoteConfig.siteUrlPayLoad.defaultUrl
        val cookieDomainUrl = remoteConfig.siteUrlPayLoad.cookieDomainUrl
        // The cookie value is the stored user name under x-auth, scoped to the remote-config
        // domain, giving x-auth=<user name>;Domain=<cookieDomainUrl>;Secure;HttpOnly.
        val cookie = buildString {
            append("x-auth=")
            append(sessionStore.getUserName())
            append(";Domain=")
            append(cookieDomainUrl)
            append(";Secure;HttpOnly")
        }
        // Set before loadUrl below, so the first request to defaultUrl already carries the cookie.
        cookieManager.setCookie(defaultUrl, cookie)

        // The callback starts the chooser intent with DEFAULT_CODE and ignores its second
        // argument.
        circlesChromeClient = FileChooserChromeClient(requireContext(), true) { intent, _ ->
            startActivityForResult(intent, DEFAULT_CODE)
        }

        wvContent.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            allowContentAccess = true
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptCanOpenWindowsAutomatically = true
        }

        wvContent.webChromeClient = circlesChromeClient

        // Link and SSL handling live in PlanChangeWebViewClient, which needs this fragment so it
        // can start external activities.
        wvContent.webViewClient = PlanChangeWebViewClient(wvContent, this)
        wvContent.setOnKeyListener(PlanChangeBackKeyListener(wvContent))

        wvContent.loadUrl(remoteConfig.siteUrlPayLoad.defaultUrl)
        setToolbarVisible(true)
    }
}
