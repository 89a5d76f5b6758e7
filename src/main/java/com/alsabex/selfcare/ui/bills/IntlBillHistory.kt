/*
 * Shows a full bill history from a parcelable list in the fragment's arguments and turns the
 * shared view model's LiveData into UI work. onCreate registers observers for progress, errors,
 * PDF download and opening, email sending and resend results, and onViewCreated builds the list
 * with every bill shown. Clicks in the list only set view model values, and the observers here
 * react to them. Observers that act through the host navigator do nothing when the host activity
 * does not implement it.
 */
package com.alsabex.selfcare.ui.bills

import analytics3.ActionListener
import app.analytics.bills.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SelfCareUtils
import app.binding.BillHistoryBinding as LayoutBillHistoryBinding
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.fragment.BaseFragment
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntlBillHistory : BaseFragment() {
    /**
     * Koin view model scoped to this fragment; the adapter and click listeners write to this same
     * instance.
     */
    val viewModel: BillsViewModel by viewModel()
    val analyticsTracker: AnalyticsTracker by inject()

    override fun getFragmentTag(): String = "IntlBillHistory"

    override fun getScreenTitle(): String = "Bill History"

    override fun getToolbarTitle(): String = getString(R.string.bill_history_fragment_title)

    companion object Factory {
        // Tab shown first when the history opens.
        @JvmField
        var defaultTab = 0

        // onViewCreated reads the "bill_history" list from these arguments; without it no adapter
        // is attached.
        fun newInstance(args: Bundle?): IntlBillHistory = IntlBillHistory().apply {
            arguments = args
        }
    }

    var binding: LayoutBillHistoryBinding? = null
    /**
     * Set in onAttach only when the host activity implements the interface, and null otherwise.
     */
    private var parentListener: FragmentNavigator? = null
    private var listener: ActionListener? = null

    /** Visibility of the list's progress bar; a null view binding leaves it unchanged. */
    var progressVisibility: Int?
        get() = binding?.progressBar?.visibility
        set(value) {
            if (value != null) binding?.progressBar?.visibility = value
        }

    private fun FragmentNavigator.showError(error: Pair<Boolean, Throwable>?) {
        // Only a pair whose first value is true shows the generic error dialog and records the
        // second value as a handled exception.
        if (error == null || !error.first) return
        ErrorDialogs.createSimpleDialog(
            activity,
            getString(R.string.dialog_error_title),
            getString(R.string.dialog_error_message_unknown)
        ).show()
        analyticsTracker.recordHandledException("IntlBillHistory", error.second)
    }

    // billId already holds the id, so the view model downloads that bill.
    private fun FragmentNavigator.viewBillPdf(billId: String) {
        viewModel.downloadBillPdf()
    }

    private fun FragmentNavigator.triggerViewBillEmailEvent(request: Pair<String?, String?>?) {
        // Skips a null request or a null bill id, then records the email click before asking the
        // view model to send.
        if (request?.first == null) return
        analyticsTracker.onSendEmailClick()
        viewModel.sendBillEmail()
    }

    // Code 0 means the resend succeeded and any other code means it failed.
    private fun FragmentNavigator.triggerViewBillPaymentEvent(code: Int?) {
        code ?: return
        ErrorDialogs.createSimpleDialogFromResources(
            requireActivity(),
            R.string.resnd_bill_dialog_title,
            if (code == 0) R.string.resend_bill_success_message else R.string.resend_bill_failed_message
        ).show()
    }

    private fun openBillPdf(file: BillFileModel) {
        // Opens the file's URL through the host activity.
        SelfCareUtils.openBillPdf(requireActivity(), null, file.fileUrl)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator)
            parentListener = context
        if(context is ActionListener)
            listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the fragment, not its view, as lifecycle owner, so they outlive view
        // recreation; the progress setter copes with a null binding.
        viewModel.progressVisibility.observe(this) {
            progressVisibility = it
        }

        viewModel.error.observe(this) {
            parentListener?.showError(it)
        }
        viewModel.billId.observe(this) {
            parentListener?.apply {
                if (it != null) {
                    viewBillPdf(it)
                }
            }
        }
        viewModel.billEmailRequest.observe(this) {
            parentListener?.triggerViewBillEmailEvent(it)
        }
        viewModel.billAmount.observe(this) {
            parentListener?.triggerViewBillPaymentEvent(it)
        }


        // Outstanding bills are only passed back to the view model to parse.
        viewModel.outstandingBills.observe(this) {
            viewModel.parseOutstandingSummary(it)
        }
        viewModel.billPdf.observe(this) {
            if (it != null)
                openBillPdf(it)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutBillHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tmpBill = arguments?.getParcelableArrayList<BillsTimelineResponse.Bills>("bill_history")
        tmpBill?.let {
            // showAll is true, so every bill gets a row and no "view more" row appears; the
            // activity supplies the adapter's context.
            val tmpAdapter = BillHistoryAdapter(it.toList(), requireActivity(), viewModel, parentListener, true)
            val fragmentContext = context
            binding?.itemList?.apply {
                layoutManager = LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(DividerItemDecoration(fragmentContext, DividerItemDecoration.VERTICAL))
                adapter = tmpAdapter
            }
        }
    }

}
