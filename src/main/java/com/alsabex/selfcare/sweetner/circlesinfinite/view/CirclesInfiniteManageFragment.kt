/*
 * Shows the screen for managing unlimited-data rewards and wires it to a Koin-provided
 * CirclesInfiniteViewModel. Each resume reloads the rewards page, and the observers set up in
 * onViewCreated feed the list, the refresh spinner, the success popup and error handling. Picking
 * an item opens a confirm dialog that receives the same view model. A message dialog can carry a
 * deeplink back through onActivityResult. When the fragment stops, it tells the activity-scoped
 * dashboard view model to subscribe again.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.dialog.MessageDialog
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import instrumentation2.ClickStreamTracker
import util.LogWriter

/**
 * Acts as the adapter's action listener, so item selections come back through onSkuSelected.
 */
class CirclesInfiniteManageFragment : BaseFragment(), SweetnerAdapter.OnSweetnerActionListener {

    lateinit var viewAdapter: SweetnerAdapter
    val viewModel: CirclesInfiniteViewModel by viewModel()

    /**
     * Set only in onAttach, and only when the host activity implements FragmentNavigator;
     * otherwise it stays null and deeplinks from dialogs are dropped.
     */
    var navigationListener: FragmentNavigator? = null

    /**
     * Holds the most recent confirm dialog opened by onSkuSelected; each new selection replaces
     * it.
     */
    var infoDialog : CirclesInfiniteConfirmDialog?=null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return createContentView(
            inflater, inflater.inflate(
                R.layout.fragment_manage_circles_infinite, container, false
            ), container, false, null
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not in onViewCreated, refreshes the rewards each time the screen comes
        // back to the foreground, and the rewards observer then updates the list.
        viewModel.getRewardsPage()
    }

    override fun onStop() {
        val dashboardRepository: DashboardRepository by inject()
        // The view model is scoped to the activity, so this call reaches the dashboard instance
        // shared with other screens, not a copy owned by this fragment.
        ViewModelProvider(
            this.requireActivity(), DashBoardViewModel.Factory(dashboardRepository)
        )[DashBoardViewModel::class.java].subscribeDashboard()
        super.onStop()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickStreamTracker.trackPage(
            R.string.xp_dashboard_visit,
            UserAction.viewLoaded,
            ViewIdentifierType.unlimitedXP)
        ClevertapUtils.i(R.string.ct_unlimited_xp,null)
        // Builds the first adapter items from whatever rewards holds right now; later values
        // arrive through the observer registered below.
        val viewModelMapper = CirclesInfiniteModelMapper.buildScreenModel(
            viewModel.rewards.value
        )
        viewAdapter = SweetnerAdapter(viewModelMapper.items, this, context)
        val viewManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.circles_infinite_activate).let {
            it.layoutManager = viewManager
            it.adapter = viewAdapter
        }
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // not added twice when the view is recreated.
        viewModel.rewards.observe(viewLifecycleOwner, ManageScreenObserver(0, this))
        val refreshView = view.findViewById<SwipeRefreshLayout>(R.id.refreshView)
        // The safe call means a layout without refreshView simply gets no pull-to-refresh.
        refreshView?.setOnRefreshListener(RefreshListener(this, 0))
        viewModel.loadingVisibility.observe(
            viewLifecycleOwner, MultiObserver(0, view, refreshView)
        )
        viewModel.successPopup.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.errorEvent.observe(viewLifecycleOwner, FragmentChangeObserver(this, FragmentChangeObserver.SWEETNERS_INFINITE_MANAGE_ACTION))
    }


    /**
     * The screen title and fragment tag are both the class's simple name, so they always match.
     */
    override fun getScreenTitle(): String = CirclesInfiniteManageFragment::class.java.simpleName

    override fun getFragmentTag(): String = CirclesInfiniteManageFragment::class.java.simpleName

    override fun getToolbarTitle(): String =
        getString(R.string.unlimited_data_plus)

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = CirclesInfiniteManageFragment().apply {
            arguments = bundle
        }
    }

    /**
     * This method will call when user select Sku
     *
     * @param popupInfo [CirclesInfiniteManageModel.PopupInfo] : popup info
     * @param type : String
     */
    override fun onSkuSelected(popupInfo: CirclesInfiniteManageModel.PopupInfo, type: String) {
        // An active account gets the account info dialog in place of the confirm flow.
        if (AppDialogs.isCirclesAccountActive()) {
            AppDialogs.showAccountInfoDialog(context)
        } else {
            // The transaction is prepared but never committed
            val transaction = childFragmentManager.beginTransaction()
            val fragment =
                childFragmentManager.findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
            fragment?.let {
                transaction.remove(it)
            }
            transaction.addToBackStack(null)
            // The dialog gets the view model, so confirming acts on the same data this screen
            // observes.
            infoDialog = CirclesInfiniteConfirmDialog(requireContext(),popupInfo, viewModel,type)
            infoDialog?.show()
        }
    }

    /**
     * Each null argument falls back to a string resource; for example, a null dialogTitle shows
     * R.string.oops.
     */
    fun showInfoDialog(
        dialogTitle: String? = null, dialogMessage: String? = null, btnTitle: String?, deeplink: String?
    ) {
        val builder = MessageDialog.Builder.Options()
        builder.title = dialogTitle ?: getString(R.string.oops)
        builder.message = dialogMessage ?: getString(R.string.dialog_error_message_unknown)
        builder.positiveButton = btnTitle ?: getString(R.string.close)
        // The deeplink goes into extras, and putAll below merges it into the dialog arguments next
        // to the text keys.
        builder.extras = Bundle().apply {
            putString("popup_deeplink", deeplink)
        }
        val infoDialog = MessageDialog()
        infoDialog.arguments = Bundle().apply {
            putString("x_title", builder.title)
            putString("x_pos_btn", builder.positiveButton)
            putString("x_neg_btn", builder.negativeButton)
            putString("x-msg", builder.message)
            putAll(builder.extras)
        }
        // Request code 1001 is the value onActivityResult checks before reading the deeplink.
        infoDialog.setTargetFragment(this, 1001)
        // This tag is the one onActivityResult looks up to dismiss the dialog.
        LogWriter.showDialog(this, infoDialog, "SphereDialogFragment")
    }

    /**
     * Dismisses the message dialog and, for its result, opens the deeplink it carries.
     *
     * @param requestCode [Int]: request code
     * @param resultCode [Int]: result code
     * @param data [Intent]: result data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored here and are not passed to super.
        if (resultCode == RESULT_OK) {
            val dialog = fragmentManager?.findFragmentByTag("SphereDialogFragment") as? DialogFragment
            dialog?.dismiss()
            if (requestCode==1001) {
                // Expects the result extras to hold a bundle under "x_base_bundle" that contains
                // the popup_deeplink set in showInfoDialog.
                val deeplink = data?.extras?.getBundle("x_base_bundle")?.getString("popup_deeplink")
                deeplink?.let {
                    // Does nothing when the host is not a FragmentNavigator.
                    navigationListener?.handleEvent(deeplink, null)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * This will attach context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing FragmentNavigator is kept as the navigation target.
        if (context is FragmentNavigator) {
            navigationListener = context
        }
    }
}
