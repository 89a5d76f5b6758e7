/*
 * Steps the user through a list of consent URLs one page at a time. onViewCreated reads the list
 * from the arguments and wires the web view's bottom-reached callback to enable the action button,
 * then loads the first page. Each button press calls loadNextConsentUrl, which advances urlIndex.
 * Past the last URL, the host activity is told the flow finished if it implements
 * OnConsentFlowListener. Without a connection the consentInclude view is shown instead and the
 * index does not move.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.binding.ConsentFragmentBinding as FragmentConsentWebviewBinding
import app.util2.NetworkUtils as NetworkUtil

class ConsentWebviewFragment : BaseFragment() {
    private lateinit var consentUrls: ArrayList<String>
    private lateinit var binding: FragmentConsentWebviewBinding
    private var listener: OnConsentFlowListener? = null
    /**
     * Index of the next URL to load; it advances only when a page is actually loaded.
     */
    private var urlIndex = DEFAULT_VALUE

    override fun getFragmentTag(): String = "ConsentWebviewFrag"

    override fun getScreenTitle(): String = "ConsentWebviewFrag"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnConsentFlowListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConsentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing list throws; an empty list makes the first loadNextConsentUrl call finish the
        // flow at once.
        consentUrls = arguments?.getStringArrayList("x-consent-urls")
            ?: throw RuntimeException("Consent URL is required")

        binding.consentWebView.setOnBottomReachedCallback {
            binding.actionButton.isEnabled = true
            binding.actionButton.setText(R.string.continue_)
        }
        binding.actionButton.setOnClickListener {
            loadNextConsentUrl()
        }
        binding.consentWebView.webViewClient = WebViewClient()

        // When connected, the refresh tap only hides the offline view; it does not reload a page.
        view.findViewById<View>(R.id.fragment_base_layout_refresh_container).setOnClickListener {
            if (NetworkUtil.isConnected(appContext)) {
                binding.consentInclude.root.visibility = View.GONE
            }
        }

        loadNextConsentUrl()
    }

    fun loadNextConsentUrl() {
        when {
            urlIndex >= consentUrls.size -> listener?.onConsentFlowFinished()
            NetworkUtil.isConnected(appContext) -> {
                binding.actionButton.isEnabled = false
                // Post-increment loads the current index: with two URLs, the first call loads
                // index 0 and leaves urlIndex at 1, and the third call reaches the finished
                // branch.
                val nextConsentUrl = consentUrls[urlIndex++]
                binding.consentWebView.loadUrl(nextConsentUrl)
                binding.consentInclude.root.visibility = View.GONE
            }

            else -> {
                binding.consentInclude.root.visibility = View.VISIBLE
            }
        }
    }

    interface OnConsentFlowListener {
        fun onConsentFlowFinished()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
