/*
 * Shows a product detail page. The product code is read from the fragment arguments, products are
 * requested from EntertainerViewModel, and each result is rendered as an HTML description in a
 * WebView, an image carousel, a title, and up to three action buttons. onCreateView sets code and
 * isSku before onViewCreated binds the views, registers the observers and passes both values to
 * getProducts. Subclasses supply onActionSelected.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import analytics3.ActionListener
import analytics4.ShopTracker
import app.decor.IndicatorDecoration
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseEntertainerFragment : BaseFragment() {

    /**
     * Becomes an empty string when neither argument yields a value, and that empty string is still
     * passed to getProducts and analytics.
     */
    lateinit var code: String
    private lateinit var topBanner: RecyclerView
    private lateinit var additionalOptions: LinearLayout
    private lateinit var btnSecondary: Button
    private lateinit var btnTertiary: Button
    lateinit var btnGeneric: Button
    var listener: ActionListener? = null
    /**
     * True only when the code came from the "x-sku" argument.
     */
    var isSku: Boolean = false

    val mViewModel: EntertainerViewModel by viewModel()
    val analytics: ShopTracker by inject()

    companion object {
        private const val INDEX_DEFAULT = 0
    }

    @CallSuper
    override fun onArgumentsChanged() {
        // With empty params, the previously read code is kept unchanged.
        if (!params.isEmpty) {
            code = readCodeFromArguments()
        }
    }

    // Uses the "x-code" argument if present, otherwise falls back to "x-sku" and marks the code as a SKU.
    private fun readCodeFromArguments(): String {
        // Resetting first stops a true value from an earlier read from surviving when the new
        // arguments carry "x-code".
        isSku = false
        // The also block runs only when the x-sku lookup is non-null, so the empty-string fallback
        // leaves isSku false.
        return arguments?.let { e0_2.nonEmptyString(it, "x-code") }
                ?: arguments?.let { e0_2.nonEmptyString(it, "x-sku") }?.also { isSku = true }
                ?: ""
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host context is not an ActionListener.
        listener = (context as? ActionListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read here so that code is initialised before onViewCreated uses it, even if
        // onArgumentsChanged never ran.
        code = readCodeFromArguments()
        return createContentView(inflater, inflater.inflate(R.layout.activity_entertainer, container, false), container, false, null)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topBanner = view.findViewById(R.id.rv_banner)
        additionalOptions = view.findViewById(R.id.additionalOptions)
        btnSecondary = view.findViewById(R.id.btnSecondary)
        btnTertiary = view.findViewById(R.id.btnTertiary)
        btnGeneric = view.findViewById(R.id.btn_generic)
        val webView = view.findViewById<WebView>(R.id.webView)
        val progressBar = view.findViewById<ProgressBar>(R.id.entertainer_progress)

        // Null emissions are ignored, and each non-null one re-renders the whole page from its
        // result.
        mViewModel.products.observe(viewLifecycleOwner) {
            if (it != null) {
                webView.webChromeClient = WebChromeClient()
                webView.settings.javaScriptEnabled = true
                val html = it.result?.description ?: ""
                // Base64 with NO_WRAP keeps characters such as '#' or '%' in the HTML from being
                // read as URL syntax by loadData. A missing description renders an empty page.
                val encodedHtml = Base64.encodeToString(html.toByteArray(), Base64.NO_WRAP)
                webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")

                // The button is only ever shown here, never hidden, so a later result without a
                // title keeps the earlier button state.
                it.result?.actionButton?.title?.let { buttonText ->
                    btnGeneric.visibility = View.VISIBLE
                    btnGeneric.text = buttonText
                }

                toolbarHolder.toolbar.setTitleTextColor(resources.getColor(R.color.colorTextDark))
                toolbarHolder.toolbar?.apply {
                    title = it.result?.name
                }
                it.result?.media?.carousel?.let { images ->
                    topBanner.adapter = AttachmentAdapter(images)
                }
                // The click listener is attached even when the button stays hidden.
                btnGeneric.setOnClickListener(GenericButtonClickListener(this, it))
                // The container is shown if either button exists, and each button is made visible
                // on its own below.
                if (it.result?.secondaryButton != null || it.result?.tertiaryButton != null) {
                    additionalOptions.visibility = View.VISIBLE
                }

                it.result?.secondaryButton?.let {
                    val item = Item.ButtonSecondary
                    btnSecondary.apply {
                        visibility = View.VISIBLE
                        text = it.title
                        // The Item value tells the two buttons apart for the click listener.
                        setOnClickListener(ActionButtonClickListener(btnSecondary, item, it, this@BaseEntertainerFragment))
                    }
                }

                it.result?.tertiaryButton?.let {
                    val item = Item.ButtonTertiary
                    btnTertiary.apply {
                        visibility = View.VISIBLE
                        text = it.title
                        setOnClickListener(ActionButtonClickListener(btnTertiary, item, it, this@BaseEntertainerFragment))
                    }
                }
            }
        }
        // A null visibility value hides the progress bar.
        mViewModel.progressVisibility.observe(viewLifecycleOwner) { progressBar.visibility = it ?: View.GONE }
        mViewModel.hasError.observe(viewLifecycleOwner) {
            // Only an explicit true opens the error dialog, while false and null are ignored.
            if (it == true) {
                val title = getString(R.string.error)
                val description = getString(R.string.dialog_error_message_unknown)
                CustomDialog.CustomDialogData().apply {
                    centered = true
                    this.title = title
                    this.description = description
                    primaryText = getString(R.string.okay)
                }.launch(context)
            }
        }

        topBanner.layoutManager = LinearLayoutManager(topBanner.context, LinearLayoutManager.HORIZONTAL, false)
        topBanner.isNestedScrollingEnabled = false
        // The check avoids a second attachment, because attachToRecyclerView throws when another
        // fling listener is already set. With a horizontal layout, this gives one carousel image
        // per swipe.
        if (topBanner.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(topBanner)
        }
        topBanner.addItemDecoration(IndicatorDecoration(topBanner.context))
        // Called after the observers are registered, using the code and isSku read in
        // onCreateView.
        mViewModel.getProducts(code, isSku)

        analytics.trackShopProductView(code)
    }

    abstract fun onActionSelected(action: Action?, result: EntertainerResponse.Result?)
}
