/*
 * Shows a list of shop packages in a RecyclerView, loaded through a Koin ViewModel shared with the
 * host activity. onViewCreated builds the adapter with two callbacks: one opens a PayGPopupDialog,
 * the other routes a tapped variant to the parent ShopFragment, an account info dialog or a roam
 * dialog. LiveData from the ViewModel drives the list, the progress bar, the swipe-refresh
 * spinner, error dialogs and popups, all bound to viewLifecycleOwner so they stop when the view is
 * destroyed. Both view creation and a swipe-to-refresh call loadRoamingProducts.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.reportnetworkissues.view.ViewObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.applySpacing
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import instrumentation2.ClickStreamTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.PassportTracker

class ShopTelcoFragment : BaseFragment() {

    val viewModel: ShopViewModel by sharedViewModel()
    val remoteConfig: SphereRC by lazy { FirebaseHelper.create(SphereRC::class.java) }
    private val tracker: PassportTracker by inject()
    /**
     * Holds the last roam dialog shown, so the next variant tap can dismiss it before opening a
     * new one.
     */
    var roamDialog: ShopRoamCustomDialogFragment? = null
    /**
     * Set to true whenever a roam dialog is opened; nothing in this class sets it back.
     */
    var roamDialogShown: Boolean = false

    override fun getFragmentTag(): String = "ShopTelcoFragment"

    override fun getScreenTitle(): String = "ShopTelcoFragment"

    /**
     * Sends one click-stream event each time the fragment is created, with a single-entry page
     * list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var listPage = ArrayList<String>()
        listPage.add("8142451b-9efc-4507-880f-e598917dde29")
        ClickStreamTracker.track(
            "6976f24d-235d-4f50-9697-3a4142d8584e", ViewIdentifierType.uuid,
            null, UserAction.click, listPage
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_shop_telco, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checks run in order: a SKU match wins before the account check, so an item with SKU
        // "SPH001" never opens a dialog. A null item fails the SKU check and, if the account check
        // is false, reaches the roam dialog with a null argument.
        val dialogListener: (item: ShopResponse.VariantsItem?) -> Unit = { item ->
            if (item?.sku == "SPH001") {
                tracker.trackShopEntryClicked()
                val parentFragment = parentFragment
                // Only a ShopFragment parent is asked to open the next screen; under any other
                // parent the tap is tracked and nothing else happens.
                if (parentFragment is ShopFragment) {
                    parentFragment.listener?.createFragment(
                        12000,
                        Bundle().apply { putString("next", "passport") }, false
                    )
                }
            } else if (AppDialogs.isCirclesAccountActive()) {
                AppDialogs.showAccountInfoDialog(context)
            } else {
                roamDialogShown=true;
                // Dismisses the previous dialog first, so a tap never leaves an older roam dialog
                // open behind the new one.
                roamDialog?.dismiss()
                var originFragment = ShopRoamCustomDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("shop_variant_item", item)
                originFragment.arguments = bundle
                originFragment.show(childFragmentManager, "SRCDialogFrag")
                this.roamDialog = originFragment
            }
        }
        val payInfoListener: () -> Unit = {
            if (isAdded) {
                val dialog = PayGPopupDialog()
                dialog.show(requireFragmentManager(), "PayGPopupDialog")
            }
        }
        val adapter = ShopPackageAdapter(payInfoListener, dialogListener)
        val progressBar: ProgressBar? = view.findViewById(R.id.roam_progress)
        val screenTitle: TextView =
            view.findViewById(R.id.shop_telco_title)
        screenTitle.visibility = View.GONE
        // The load starts before observing; LiveData hands the latest value to an observer when it
        // becomes active, so no result is lost.
        viewModel.loadRoamingProducts()
        viewModel.productsLiveData.observe(viewLifecycleOwner, ViewObserver(1, this, adapter))
        val telcoList = view.findViewById<RecyclerView>(R.id.roaming_packaging_list)
        telcoList.layoutManager = LinearLayoutManager(context)
        telcoList.adapter = adapter
        telcoList.applySpacing(16f, 16f, 16f)
        val refreshView: SwipeRefreshLayout? = view.findViewById(R.id.refreshView)
        viewModel.loadingVisibility.observe(
            viewLifecycleOwner,
            Observer { visibility ->
                progressBar?.visibility = visibility
                // Every visibility emission, whether loading starts or ends, stops the swipe
                // spinner.
                refreshView?.isRefreshing = false
            }
        )
        viewModel.errorFlag.observe(viewLifecycleOwner,
            Observer<Boolean> {
                // A false flag does nothing; it never hides an error that is already shown.
                if (it) {
                    showError(-1, null)
                }
            })
        refreshView?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { viewModel.loadRoamingProducts() })
        viewModel.popupLiveData.observe(viewLifecycleOwner, Observer { popup ->
            popup?.let { ErrorDialogs.createSimpleDialog(activity, it.title, it.message).show() }
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
        })
        ClevertapUtils.trackEvent(R.string.ct_shop_home_viewed, null)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

}
