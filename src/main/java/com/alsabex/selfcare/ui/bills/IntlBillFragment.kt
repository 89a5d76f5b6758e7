/*
 * Shows a list of bills by linking a BillsViewModel's LiveData streams to observer classes and a
 * RecyclerView adapter. It also turns results from the payment, credit cap and add-number screens
 * into reloads or error dialogs. onAttach keeps the host as navigator and action handler when it
 * implements those interfaces. onCreateView registers the view model with the lifecycle, inflates
 * the binding and starts the first history load. onViewCreated then subscribes the observers and
 * builds the adapter with the host references, and onDestroyView drops the binding.
 */
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.analytics.bills.AnalyticsTracker
import app.binding.ProgressListBaseBinding
import navigation.FragmentNavigator
import app.prefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.fbrc.AUIDPovoRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.DispatchingObserver
import com.alsabex.selfcare.discover.movies.BaseFragmentObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.movies.MoviesChangeObserver
import com.alsabex.selfcare.discover.movies.ViewUpdateObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.StatusObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher2
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ActionObserverDispatcher
import com.alsabex.selfcare.stripe.StripeFragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ManageScreenObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentChangeObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.MultiFragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentDataObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntlBillFragment : BaseFragment() {

    /**
     * Created in onViewCreated with an empty list, so any rows it shows must arrive through later
     * updates.
     */
    var adapter: BillsAdapter? = null
    /**
     * The view model is resolved through Koin and scoped to this fragment, so it outlives view
     * recreation.
     */
    val viewModel by viewModel<BillsViewModel>()
    val carrierBilling by inject<AnalyticsTracker>()
    val tracker by inject<UserPreferences>()
    /**
     * Built on first access, through FirebaseHelper.create with the AUIDPovoRC class.
     */
    val remoteConfig by lazy {
        FirebaseHelper.create(AUIDPovoRC::class.java)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView. Every use goes through ?., so view updates
     * that arrive after the view is gone do nothing.
     */
    var binding: ProgressListBaseBinding? = null
    /**
     * Both error strings are assigned in onViewCreated and must be assigned before the error
     * branch of onActivityResult reads them; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var genericErrorMessage: String
    private lateinit var genericErrorTitle: String
    /**
     * Set only in onAttach, and only when the host implements the interface; otherwise it stays
     * null, and null is passed to the adapter.
     */
    var listener: FragmentNavigator? = null
    var actionHandler: ActionListener? = null

    /**
     * The tag and the screen title both return the class's simple name.
     */
    override fun getFragmentTag(): String {
        return IntlBillFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return IntlBillFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.onboarding_bills)
    }

    fun doCreditCapPayment() {
        viewModel.doCreditCapPayment()
    }

    fun toggleCarrierBilling(request: Any?) {
        viewModel.toggleCarrierBilling(request)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        genericErrorMessage = getString(R.string.dialog_error_message_unknown)
        genericErrorTitle = getString(R.string.dialog_error_title)

        // Each stream is bound to viewLifecycleOwner, so its observer is removed when the view is
        // destroyed and added again when the view is recreated.
        viewModel.bills.observe(viewLifecycleOwner, DispatchingObserver(4, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner, BillsStateObserver(this, 0))
        viewModel.isCreditCapEnabled.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        viewModel.showUsageLogs.observe(viewLifecycleOwner, FragmentChangeObserver(this, 1))
        viewModel.creditCapAmount.observe(viewLifecycleOwner, FragmentLiveDataObserver(2, this))
        viewModel.isAutoDebitEnabled.observe(viewLifecycleOwner, StripeFragmentObserver(2, this))
        viewModel.carrierBillingAction.observe(viewLifecycleOwner, MultiFragmentObserver(1, this))
        viewModel.error.observe(viewLifecycleOwner, FragmentDataObserver(this, 1))
        // The emitted id itself is ignored; any new value only triggers downloadBillPdf.
        viewModel.billId.observe(viewLifecycleOwner) { viewModel.downloadBillPdf() }
        viewModel.billEmailRequest.observe(viewLifecycleOwner, ViewUpdateObserver(2, this))
        viewModel.billAmount.observe(viewLifecycleOwner, StatusObserver(1, this))
        // Each payment result is handed straight to payBill.
        viewModel.paymentResult.observe(viewLifecycleOwner) { viewModel.payBill(it) }
        viewModel.outstandingBills.observe(viewLifecycleOwner, BaseFragmentObserver(this, 2))
        viewModel.billPdf.observe(viewLifecycleOwner, ObserverDispatcher2(2, this))
        viewModel.autoDebitAction.observe(viewLifecycleOwner, ActionObserverDispatcher(1, this))
        viewModel.billsPaymentItemUpdate.observe(viewLifecycleOwner, BillsFragmentObserver(this, 0))
        viewModel.paymentAction.observe(viewLifecycleOwner, ManageScreenObserver(1, this))
        // The emitted value is a View visibility constant and is applied to the progress bar as it
        // is.
        viewModel.progressVisibility.observe(viewLifecycleOwner) {
            binding?.progressBar?.visibility = it
        }

        adapter = BillsAdapter(emptyList(), requireActivity(), viewModel, actionHandler, listener)
        // The list scrolls vertically, is not reversed, and its layout manager uses the
        // application context.
        binding?.listView?.layoutManager = LinearLayoutManager(requireActivity().applicationContext, RecyclerView.VERTICAL, false)

        binding?.listView?.adapter = adapter

        // Runs on every view creation, so a recreated view records another page view.
        carrierBilling.onBillsPageViewed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
        if (context is ActionListener) {
            actionHandler = context
        }
    }

    /**
     * Only the three request codes of the companion object are handled here; any other code goes
     * to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            REQUEST_CODE_PAYMENT -> {
                when(resultCode){
                    // A successful payment reloads the bill history.
                    PAYMENT_RESULT_SUCCESS -> viewModel.getBillsHistory()
                    PAYMENT_RESULT_ERROR -> {
                        val extras = data?.extras
                        // With no extras, an error result shows nothing.
                        if (extras != null) {
                            val throwable = extras.getSerializable("result_throwable")
                            // A GeneralServiceException is shown as a popup through actionHandler,
                            // so nothing appears when the host did not implement ActionListener.
                            if (throwable is GeneralServiceException) {
                                // show the service error as a popup whose only button quits
                                val button = Action.Button(null, Action("quit", null))
                                val popup = Action.Popup(button, null, throwable.title, throwable.message, null)
                                actionHandler?.onAction(Action("popup", Action.Data(null, null, null, popup)), null)
                            } else {
                                // Bundle.getString falls back to the generic text when the key is
                                // missing or holds null.
                                val title: String = extras.getString("result_failure_title", genericErrorTitle)
                                val message: String = extras.getString("result_failure_message", genericErrorMessage)
                                // When the fragment is detached, context is null and no dialog is
                                // launched.
                                context?.let {
                                    val builder = CustomDialog.CustomDialogData()
                                    builder.title = title
                                    builder.description = message
                                    builder.launch(it)
                                }
                            }
                        }
                    }
                    // Setting isRefreshing to true reaches the BillsStateObserver that was
                    // registered on it in onViewCreated.
                    PAYMENT_RESULT_NOT_PROCESSED -> viewModel.isRefreshing.value = true
                }
            }
            REQUEST_CODE_CREDIT_CAP ->{
                // For credit cap and add number, only RESULT_OK reloads; a cancel changes nothing.
                if (resultCode == Activity.RESULT_OK){
                    viewModel.getBillsHistory()
                }
            }
            REQUEST_CODE_ADD_NUMBER ->  {
                if (resultCode == Activity.RESULT_OK){
                    viewModel.getBillsHistory()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Registering the view model here lets it follow this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        // The layout is inflated with no parent and is not attached, so the container does not
        // shape the root's layout params.
        binding = DataBindingUtil.inflate(inflater, R.layout.intl_layout_bill_fragment, null, false)
        // The history is requested on every view creation, before the observers are subscribed in
        // onViewCreated.
        viewModel.getBillsHistory()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        // Code read when no request code has been chosen.
        @JvmField
        var defaultCode = 0

        /**
         * Request codes matched in onActivityResult.
         */
        private const val REQUEST_CODE_PAYMENT = 1905
        private const val REQUEST_CODE_CREDIT_CAP = 7717
        private const val REQUEST_CODE_ADD_NUMBER = 2000

        /**
         * Custom result codes, checked only for the payment request; the other two requests
         * compare against Activity.RESULT_OK.
         */
        private const val PAYMENT_RESULT_SUCCESS = 1906
        private const val PAYMENT_RESULT_ERROR = 1907
        private const val PAYMENT_RESULT_NOT_PROCESSED = 1908
    }

}
