/*
 * Hosts the sign-up web page in a WebView and connects it to sign-in, barcode scanning and file
 * picking. onViewCreated binds the views and installs the login and chooser clients, then builds
 * the start URL. The server index in the system preferences selects a guest, logged-in or
 * argument-driven URL from remote config, and device_id and webview=1 are appended.
 * onActivityResult routes results to the sign-in handler, the scanner branch or the chooser
 * client. onRequestPermissionsResult resumes a file pick that waited for permissions. The scanning
 * flag and baseUrl are shared state, and baseUrl must be set before a scan result arrives.
 */
package com.alsabex.selfcare.v2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.AppConfig
import app.prefs.CredentialsPreferences
import app.util.AndroidUtils
import app.util2.DeviceUuid
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoginRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.widget.ServerOptionView.ServerType
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import googlesignin.SignInHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import session.UserSession

class WebSignUpFragment : Fragment(), LoginWebViewClient.WebViewHost, BarcodeScanCallbacks {

    companion object {
        /**
         * onActivityResult tests the sign-in handler's request code before these two, so if that
         * code were equal to either, the result would go to sign-in.
         */
        private const val REQUEST_BAR_CODE = 10190
        private const val REQUEST_FILE_CHOOSER = 48879
    }

    private val loginViewModel: LoginFlowViewModel by sharedViewModel()
    private val loginPrefs: CredentialsPreferences by inject()
    /**
     * Resolved lazily through Koin, with an AuthTokenListener built on this fragment as its
     * parameter. It supplies the sign-in intent, its request code and the result handling.
     */
    private val snsGoogleSingIn: SignInHandler by inject(parameters = { parametersOf(AuthTokenListener(this)) })
    private val remoteConfig: LoginRC by lazy { FirebaseHelper.create(LoginRC::class.java) }

    private lateinit var circlesChromeClient: FileChooserChromeClient
    private lateinit var webviewClient: LoginWebViewClient
    /**
     * True from launching the scanner until its result arrives, whatever the result code. It is
     * read by isJsCallAllowed and isBarcodeScanning.
     */
    private var barcodeScanning = false
    lateinit var wvContent: WebView
    private lateinit var srlRefresh: SwipeRefreshLayout
    private var baseUrl: String = ""

    /**
     * File-chooser intent held while its permissions are requested. It is launched from
     * onRequestPermissionsResult if the first grant succeeds.
     */
    private var pendingIntent: Intent? = null

    override fun getViewModel(): LoginFlowViewModel = loginViewModel

    /**
     * The flag is raised before launch, so isJsCallAllowed is already false while the scanner is
     * up.
     */
    override fun startBarcodeScan() {
        barcodeScanning = true
        startActivityForResult(Intent(context, BarCodeCaptureActivity::class.java), REQUEST_BAR_CODE)
    }

    /**
     * Opens the URL in a separate WebViewActivity, passed as the x-url extra, rather than in this
     * fragment's WebView.
     */
    override fun openExternalUrl(url: String) {
        startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("x-url", url))
    }

    override fun getTokenRepository(): UserSession = loginPrefs

    // Page changes made while the scanner is open are not the user's navigation.
    override fun isJsCallAllowed(): Boolean = !barcodeScanning

    override val isBarcodeScanning: Boolean
        get() = barcodeScanning

    /**
     * Routes results by request code: the sign-in handler's code first, then the scanner and file
     * chooser codes, and anything else goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == snsGoogleSingIn.getRequestCode() -> {
                snsGoogleSingIn.handleSignInResult(data)
            }
            requestCode == REQUEST_BAR_CODE -> {
                barcodeScanning = false
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        it.getStringExtra("barcode_result")?.let { barCode ->
                            if (TextUtils.isEmpty(barCode).not()) {
                                val partialUrl = barCode.replace("http://", "").replace("https://", "")
                                val fullUrl = "$baseUrl/${AppConfig.newRelicKey}?iccid=${Uri.encode(partialUrl)}"
                                timber.log.Timber.d("barcode url : $fullUrl")
                                wvContent.loadUrl(fullUrl)
                            }
                        }
                    }
                } else {
                    // A non-OK result, such as a cancelled scan, steps the WebView back one
                    // history entry instead of loading a page.
                    wvContent.goBack()
                }
            }
            requestCode == REQUEST_FILE_CHOOSER -> {
                circlesChromeClient.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Launches the handler's sign-in intent under its own request code, so the result reaches the
     * first branch of onActivityResult.
     */
    override fun openGoogleLogin() {
        startActivityForResult(snsGoogleSingIn.createSignInIntent(), snsGoogleSingIn.getRequestCode())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_web_sign_up, container, false)
        return inflate
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the file-chooser request is handled here. The first grant result alone decides
        // whether the stored intent is launched or a dialog is shown.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            circlesChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                pendingIntent?.let {
                    startActivityForResult(it, REQUEST_FILE_CHOOSER)
                }
                pendingIntent = null
            } else {
                val context = requireContext()

                timber.log.Timber.w("User did not grant the following permissions: %s", permissions.joinToString())
                MaterialAlertDialogBuilder(context, R.style.CommonActionDialogTheme).apply {
                    setMessage(R.string.read_phone_state_disabled)
                    // The dialog's only button uses AppSettingsClickListener, built with the
                    // context and this fragment.
                    setPositiveButton(android.R.string.ok, AppSettingsClickListener(context, this@WebSignUpFragment))
                }.show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvContent = view.findViewById(R.id.wvContent) as WebView
        srlRefresh = view.findViewById<SwipeRefreshLayout>(R.id.srlRefresh).apply {
            setOnRefreshListener(WebViewRefreshListener(this@WebSignUpFragment))
        }

        // The fragment is passed twice, acting as both the web view host and the barcode callbacks
        // for the client.
        webviewClient = LoginWebViewClient(this, this)

        val context = requireContext()
        // The chooser callback launches the picker directly when every permission is already held.
        // Otherwise it stores the intent and requests the permissions under REQUEST_FILE_CHOOSER,
        // resuming in onRequestPermissionsResult.
        circlesChromeClient =
            FileChooserChromeClient(context, true) { intent: Intent, permissions: Array<String> ->
                if (!AndroidUtils.hasAllPermissions(requireContext(), *permissions)) {
                    pendingIntent = intent
                    requestPermissions(permissions, REQUEST_FILE_CHOOSER)
                } else {
                    startActivityForResult(intent, REQUEST_FILE_CHOOSER)
                }
            }

        // Lets the back key walk the WebView history before the activity handles it.
        wvContent.setOnKeyListener(BackKeyListener())

        val settings = wvContent.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        wvContent.webViewClient = webviewClient
        wvContent.webChromeClient = circlesChromeClient

        val localContextPlan =
            requireActivity().applicationContext.applicationContext.getSharedPreferences(
                "system",
                Context.MODE_PRIVATE
            )
        // The index stored under selected_server (default 0) picks staging, production or
        // pre-prod. An index matching none of these falls back to production, and each URL choice
        // below repeats this rule.
        val serverSet = localContextPlan.getInt("selected_server", 0)
        val serverType = when (serverSet) {
            ServerType.STAGING.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.staging
            ServerType.PRODUCTION.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.production
            ServerType.PREPROD.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.preProd
            else -> remoteConfig.webPlanSelect.planSelectUrlGuest.production
        }
        var targetUrl = Uri.parse(
            serverType
        ).buildUpon()

        // With a stored session key, the logged-in plan URL replaces the guest URL and carries the
        // key as auth_token.
        if (loginPrefs.sessionKey.isNotEmpty()) {
            val appContext = requireActivity().applicationContext
            val sharedPreferences = appContext.applicationContext.getSharedPreferences("system", Context.MODE_PRIVATE)
            val selectedServerIndex = sharedPreferences.getInt("selected_server", 0)
            val serverUrl = when (selectedServerIndex) {
                ServerType.STAGING.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.staging
                ServerType.PRODUCTION.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.production
                ServerType.PREPROD.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.preProd
                else -> remoteConfig.webPlanSelect.planSelectLoggedUrl.production
            }
            targetUrl = Uri.parse(
                serverUrl
            ).buildUpon()
            targetUrl.appendQueryParameter("auth_token", loginPrefs.sessionKey)
        }

        // When the auid_login argument is true, this URL replaces whichever one was chosen above,
        // including any auth_token already appended.
        if (arguments?.getBoolean("auid_login", false) == true) {
            val appContext = requireActivity().applicationContext
            val sharedPreferences = appContext.applicationContext.getSharedPreferences("system", Context.MODE_PRIVATE)
            val selectedServerIndex = sharedPreferences.getInt("selected_server", 0)
            val serverUrlForSignature = when (selectedServerIndex) {
                ServerType.STAGING.ordinal -> remoteConfig.snsLoginEnabled.auidUrl.staging
                ServerType.PRODUCTION.ordinal -> remoteConfig.snsLoginEnabled.auidUrl.production
                ServerType.PREPROD.ordinal -> remoteConfig.snsLoginEnabled.auidUrl.preProd
                else -> remoteConfig.snsLoginEnabled.auidUrl.production
            }
            targetUrl = Uri.parse(serverUrlForSignature).buildUpon()
        }
        // device_id and webview=1 are added to whichever URL was chosen last.
        targetUrl.appendQueryParameter(
            "device_id",
            DeviceUuid.resolveDeviceUuid(this.context)
        )
        targetUrl.appendQueryParameter("webview", "1")
        val url = targetUrl.build()
        // The final URL's authority, host and port, is handed to the client as allowedAuthority
        // before the page loads.
        webviewClient.allowedAuthority = url.authority

        wvContent.loadUrl(url.toString())
        // Derived from the same URL, so later barcode loads target the start page's origin.
        baseUrl = "${url.scheme}://${url.authority}"
    }

    override fun setLoading(loading: Boolean) {
        // Drives the swipe-refresh spinner whenever the host is told loading has started or
        // stopped.
        srlRefresh.isRefreshing = loading
    }

    /**
     * Consumes a back press only on key-down while the WebView can go back. Other keys, and back
     * on the first page, return false and pass through.
     */
    private class BackKeyListener : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val webView = v as WebView
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
            return false
        }
    }

}
