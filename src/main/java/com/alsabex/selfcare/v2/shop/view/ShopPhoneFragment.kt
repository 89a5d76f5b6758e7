/*
 * Loads a phone shop web page into a WebView, but only after a one-time token has been obtained
 * from the login service. onViewCreated sets up the WebView and error views, then calls
 * fetchOneTimeToken. On success, that method builds the address with buildShopUrl and loads it,
 * sending the X-AUTH header when a source is set; on any failure it shows the error layout
 * instead. The source, hasSource flag and header map live in the companion object, so every
 * instance of this fragment shares them. onStop cancels an in-flight token request and onStart
 * retries it.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import analytics4.ShopTracker
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import instrumentation2.ClickStreamTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

class ShopPhoneFragment : BaseFragment() {
    private lateinit var wvContent: WebView
    private lateinit var errorLayout: View
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView

    /**
     * Created on first use, which happens inside buildShopUrl rather than at construction.
     */
    private val shopRemoteConfig: ShopRC by lazy { FirebaseHelper.create(ShopRC::class.java) }
    private val eventTracker by inject<ShopTracker>()
    private val userPreferences by inject<UserPreferences>()
    private val loginService by inject<UserLoginApi>()
    /**
     * Holds the token subscription so onStop can cancel it; clear() leaves the container usable,
     * which matters because onStart may subscribe again.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Null until the first successful token response; while null, buildShopUrl leaves out the ott
     * parameter.
     */
    private var oneTimeToken: String? = null
    /**
     * Prevents overlapping token requests; it is reset on success, on error and in onStop.
     */
    private var isOttLoading = false
    /**
     * Set in onStop when a request was cut off, so that onStart knows to retry it.
     */
    private var isOttPendingRestart = false
    private lateinit var circlesChromeClient: FileChooserChromeClient

    override fun getScreenTitle(): String = "ShopPhoneFragment"

    override fun getFragmentTag(): String = "ShopPhoneFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_shop_phone, container, false)
        return createContentView(inflater, view, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Writes into the shared header map using the session key as it stands now; the success
        // handler rewrites it only when the arguments carry a source.
        headers["X-AUTH"] = credentialsPreferences.sessionKey
        // hasSource later decides whether loadUrl sends the header map.
        hasSource = !source.isNullOrEmpty()

        wvContent = view.findViewById(R.id.wvContent)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)

        view.findViewById<TextView>(R.id.fragment_base_layout_refresh).setOnClickListener(
            ViewClickDispatcher(5, this)
        )

        errorTitleTextView.text = resources.getString(com.alsabex.selfcare.R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(com.alsabex.selfcare.R.string.data_loading_error_message_body)

        // The file chooser intent is started for a result, and onActivityResult hands every result
        // back to this same client.
        circlesChromeClient = FileChooserChromeClient(requireContext(), false) { intent: Intent, _: Array<String> ->
            startActivityForResult(intent, 48879)
        }

        wvContent.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = ShopWebViewClient(this, wvContent)

        // The page stays unloaded until this token request succeeds.
        fetchOneTimeToken()

        eventTracker.trackPhoneClick()
    }

    fun fetchOneTimeToken() {
        // A call made while a request is in flight is dropped, not queued.
        if (isOttLoading) {
            return
        }
        isOttLoading = true
        disposables.add(
            loginService.submitOtt(mapOf("action_type" to "UserDetails"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        isOttLoading = false
                        // The token is stored before the address is built, so buildShopUrl
                        // includes it.
                        if (result.isSuccessful) {
                            oneTimeToken = result.result.token

                            wvContent.visibility = View.VISIBLE;
                            errorLayout.visibility = View.INVISIBLE

                            // If the fragment has no view at this point, the token is kept but
                            // nothing is loaded.
                            view?.run {
                                wvContent = findViewById(R.id.wvContent)

                                arguments?.also {
                                    // The flag and header are refreshed only when the arguments
                                    // hold a non-empty source.
                                    if (!it.getString("source").isNullOrEmpty()) {
                                        hasSource = !source.isNullOrEmpty()
                                        headers["X-AUTH"] = credentialsPreferences.sessionKey
                                    }
                                }

                                // With a source, the header map goes with the request; without
                                // one, the address is loaded bare.
                                if (hasSource) {
                                    wvContent.loadUrl(buildShopUrl(), headers)
                                } else {
                                    wvContent.loadUrl(buildShopUrl())
                                }
                            }
                        } else {
                            showErrorState()
                        }
                    },
                    {
                        // Network or parsing errors end here and show the same error layout as an
                        // unsuccessful response.
                        isOttLoading = false
                        showErrorState()
                    }
                )
        )
    }

    private fun showErrorState() {
        // Stops any load in progress before the WebView is hidden.
        wvContent.stopLoading()
        wvContent.visibility = View.INVISIBLE
        errorLayout.visibility = View.VISIBLE
    }

    private fun buildShopUrl(): String {
        // Every optional part starts with "&" and is joined straight onto the base address; for
        // example, account "123", source "enb" and token "t" add
        // "&accountNo=123&source=enb&ott=t".
        val accountId = if (userPreferences.serviceInstanceNumber.isNullOrEmpty()) {
            ""
        } else {
            "&accountNo=${userPreferences.serviceInstanceNumber}"
        }

        val sourceUrl = if (source.isNullOrBlank()) {
            ""
        } else {
            "&source=$source"
        }

        val oneTime: String = if (oneTimeToken != null) "&ott=$oneTimeToken" else ""

        val shopPhonesUrlList = shopRemoteConfig.shopPhonesUrl.shopPhonesUrl
        // The first config entry whose source equals the current source supplies the base address;
        // if nothing matches or the list is null, defaultShopUrl is used.
        val shopPhoneUrl = shopPhonesUrlList?.firstOrNull { it.source == source }
        val shopUrl = shopPhoneUrl?.redirectShopUrl ?: shopRemoteConfig.shopPhonesUrl.defaultShopUrl
        val url = shopUrl + accountId + sourceUrl + oneTime
        // The one-time token is left out of the log
        timber.log.Timber.tag("ShopPhoneFragment").d("shopurl: %s", shopUrl + accountId + sourceUrl)
        return url
    }

    override fun onArgumentsChanged() {
        val src = arguments?.getString("source")
        // The comparison is case-sensitive and treats two nulls as equal; when the argument
        // matches the stored source, the token is fetched again and the page reloaded. A null
        // stored source reaches the second branch only for exactly "enb".
        if (source.equals(src, false)) {
            source = src
            fetchOneTimeToken()
        } else if (src.equals("enb", false) && source == null) {
            source = src
            fetchOneTimeToken()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isOttPendingRestart) {
            isOttPendingRestart = false
            fetchOneTimeToken()
        }
    }

    override fun onStop() {
        super.onStop()
        // A request still in flight is remembered and the flag reset, because clear() cancels it
        // and its callbacks would never reset isOttLoading.
        isOttPendingRestart = isOttLoading
        isOttLoading = false
        disposables.clear()
        wvContent.stopLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded whatever their request code.
        circlesChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutIdentifiers = arrayListOf<String>()
        layoutIdentifiers.add("8142451b-9efc-4507-880f-e598917dde29")

        // Because source is stored in the companion, this overwrites the value every other
        // instance of this fragment reads.
        source = arguments?.getString("source")

        // Reports a click to the click-stream tracker along with the layout identifier list built
        // above.
        ClickStreamTracker.trackAndNotify(
                "0c03f5fc-9218-4d56-8699-71018dc9fa0e",
                ViewIdentifierType.uuid,
                UserAction.click,
                layoutIdentifiers
        )
    }

    companion object {
        /**
         * Starts as an empty string rather than null; onCreate replaces it with the argument,
         * which may be null.
         */
        var source: String? = ""
        private var hasSource: Boolean = false
        /**
         * Fetched once, when the companion is initialised, and then kept.
         */
        private val credentialsPreferences: CredentialsPreferences = CredentialsPreferences.getInstance()
        private val headers = HashMap<String, String>()
    }
}
