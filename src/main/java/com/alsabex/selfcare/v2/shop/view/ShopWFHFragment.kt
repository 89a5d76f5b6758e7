/*
 * Lists work-from-home products from ShopWfhViewModel in a RecyclerView and opens a
 * WfhConfirmDialog when a product variant is tapped. The view model drives the screen through
 * LiveData: wfhProducts fills the adapter, loaderVisibility toggles the progress bar and stops the
 * pull-to-refresh spinner, popupData shows an info dialog, and errorEvent goes through showPopup.
 * confirmDialog is state shared by the tap handler, which sets it, and showPopup, which dismisses
 * it before showing a result. The header texts come from remote config.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.applySpacing
import com.alsabex.selfcare.v2.shop.viewmodel.ShopWfhViewModel
import app.di4.ProviderGroup
import app.dialog.MessageDialog
import extensions.showDialog
import instrumentation2.ClickStreamTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopWFHFragment : BaseFragment() {

    /**
     * Confirm dialog currently shown for a pack; dismissed when a popup response arrives.
     */
    var confirmDialog: WfhConfirmDialog? = null

    /**
     * Used only by showPopup, to call onRefresh2 on its formatter's adapter after a popup model is
     * shown.
     */
    private val injectedService: ProviderGroup by inject()
    override fun getFragmentTag() = "ShopWFHFragment"
    override fun getScreenTitle() = "ShopWFHFragment"
    val viewModel: ShopWfhViewModel by viewModel()
    /**
     * Created on first access in onViewCreated; supplies the header title and subtitle.
     */
    private val shopRemoteConfig by lazy {
        FirebaseHelper.create(
            ShopRC::class.java,
        )
    }

    /**
     * Builds the MessageDialog by hand, copying the options into a Bundle under the keys
     * "x_title", "x_pos_btn", "x_neg_btn" and "x-msg" plus any extras. A null title falls back to
     * the "oops" string, and a null message falls back to the unknown-error string.
     */
    fun showInfoDialog(title: String?, message: String?) {
        val options = MessageDialog.Builder.Options()
        options.title = title ?: getString(R.string.oops)
        options.message = message ?: getString(R.string.dialog_error_message_unknown)
        options.positiveButton = getString(R.string.close)
        val infoDialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("x_title", options.title)
        bundle.putString("x_pos_btn", options.positiveButton)
        bundle.putString("x_neg_btn", options.negativeButton)
        bundle.putString("x-msg", options.message)
        bundle.putAll(options.extras)
        infoDialog.arguments = bundle
        showDialog(infoDialog, "SphereDialogFragment")
    }

    companion object {
        /**
         * Any visible confirm dialog is dismissed first. With a model, its title, message and
         * button title fill the same MessageDialog layout as showInfoDialog. With null, the
         * generic error dialog is shown instead.
         */
        internal fun showPopup(fragment: ShopWFHFragment, model: PopupModel?) {
            if (fragment.confirmDialog?.isShowing == true) {
                fragment.confirmDialog?.dismiss()
            }
            if (null != model) {
                val options = MessageDialog.Builder.Options()
                options.title = model.title
                options.message = model.message
                options.positiveButton = model.buttonTitle
                val infoDialog = MessageDialog()
                val bundle = Bundle()
                bundle.putString("x_title", options.title)
                bundle.putString("x_pos_btn", options.positiveButton)
                bundle.putString("x_neg_btn", options.negativeButton)
                bundle.putString("x-msg", options.message)
                bundle.putAll(options.extras)
                infoDialog.arguments = bundle
                fragment.showDialog(infoDialog, "SphereDialogFragment")
                // The adapter refresh runs only on the popup-model path, not when the generic
                // error dialog is shown.
                fragment.injectedService.formatter.adapter.onRefresh2()
            } else {
                fragment.showInfoDialog(null, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_wfh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager =
            LinearLayoutManager(context)
        val wfhProductAdapter = WfhProductAdapter(
            onVariantClick = { item ->
                if (AppDialogs.isCirclesAccountActive()) AppDialogs.showAccountInfoDialog(context) else {
                    item?.specs?.popupPacks?.firstOrNull()?.let { packItem ->
                        childFragmentManager.beginTransaction().apply {
                            childFragmentManager.findFragmentByTag("ShopWfhConfirmDialogFragment")?.let {
                                remove(it)
                            }
                            addToBackStack(null)
                            // Each tap replaces the stored dialog reference, which showPopup later
                            // uses to dismiss it. The fragment's own view model is passed in, and
                            // PurchaseClickListener reads it back from the dialog to place the
                            // purchase.
                            confirmDialog = WfhConfirmDialog(
                                requireContext(),
                                packItem,
                                viewModel,
                                PaymentType.postponed.name,
                            )
                            confirmDialog?.show()
                        }
                    }
                }
            },
            onTermsClick = {
                if (isAdded) {
                    // The isAdded check keeps requireFragmentManager from throwing when the tap
                    // arrives after the fragment has been detached.
                    val payGDialog = PayGPopupDialog()
                    payGDialog.show(requireFragmentManager(), "PayGPopupDialog")
                }
            },
            showFooter = true,
        )

        with(shopRemoteConfig.shopWfhHeader) {
            view.findViewById<TextView>(R.id.tvTitle).text = header.title
            view.findViewById<TextView>(R.id.tvDes).text = header.subtitle
        }

        val shimmerLayout = view.findViewById<ProgressBar>(R.id.roam_progress)
        // Loading starts before the observer is attached. LiveData hands the latest value to an
        // observer when it becomes active, so an early result still reaches the adapter.
        viewModel.getWfhProducts()
        viewModel.wfhProducts.observe(viewLifecycleOwner) {
            wfhProductAdapter.setProducts(it)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.roaming_packaging_list)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = wfhProductAdapter
        recyclerView.applySpacing(16f, 16f, 16f, 8f)
        // Typed nullable, so without a refreshView in the layout the refresh handling is simply
        // skipped.
        val refreshView: SwipeRefreshLayout? =
            view.findViewById(R.id.refreshView)
        // The value is a View visibility constant. VISIBLE shows the bar, and any other value,
        // such as INVISIBLE, hides it with GONE. Every emission also stops the pull-to-refresh
        // spinner.
        viewModel.loaderVisibility.observe(viewLifecycleOwner) { isVisible ->
            shimmerLayout.visibility = if (isVisible == View.VISIBLE) View.VISIBLE else View.GONE
            refreshView?.isRefreshing = false
        }
        // Pull-to-refresh reloads through the same call; the spinner stops on the next
        // loaderVisibility emission.
        refreshView?.setOnRefreshListener {
            viewModel.getWfhProducts()
        }
        // Only the popup's message is shown, under the default "oops" title. A null popup or null
        // message shows the unknown-error text.
        viewModel.popupData.observe(viewLifecycleOwner) {
            showInfoDialog(null, it?.message)
        }
        // Routed through showPopup so the confirm dialog is closed before the result is shown.
        // Errors that carry no popup show the generic error dialog.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showPopup(this, it as? PopupModel)
        }
        // Both events fire on every view creation, including when the view is recreated from the
        // back stack.
        ClevertapUtils.trackEvent(R.string.ct_shop_wfh_viewed, null)
        ClickStreamTracker.trackPageAndNotify(
            R.string.shop_wfh_screen_loaded,
            ViewIdentifierType.wfhSpecial,
            UserAction.viewLoaded,
            listOf(R.string.dashboard_uuid),
        )
    }
}
