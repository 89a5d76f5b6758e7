/*
 * A bottom sheet that lets the user pick an unpaid bill and pay it. Once its view exists, it asks
 * the view model for the bill history, wires the dismiss and pay buttons, and observes bills,
 * refreshing, errors, payment results and price text. Picking an entry goes through
 * BillItemClickListener, which sets the selected bill and the price. The pay button then starts
 * the payment and makes the sheet non-cancelable until refreshing reports false. Errors and
 * payment results dismiss the sheet and pass a popup action to the host, if the host implements
 * ActionListener.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import app.api.errors.ErrorMapper
import app.clicklisteners.BaseBottomSheetDialogFragment
import app.util.AndroidUtils
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class OutstandingBillDialogFragment : BaseBottomSheetDialogFragment() {

    private var callback: ActionListener? = null

    /**
     * These subscriptions are to view-model subjects, which outlive the view, so they are cleared
     * in onDestroyView to stop callbacks into a destroyed view.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * The view model is scoped to this fragment; BillItemClickListener and the companion function
     * reach it through this property.
     */
    val viewModel: PayOutstandingBillViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback stays null when the host context is not an ActionListener, and then popups
        // are never forwarded.
        callback = (context as? ActionListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_pay_outstanding_bill_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bills is a LiveData that keeps its latest value, so a result that arrives before the
        // observer below is attached is still delivered.
        viewModel.getBillHistory()
        this.view?.findViewById<ImageView>(R.id.dismiss_btn)?.setOnClickListener {
            dismiss()
        }
        this.view?.findViewById<LoadingTextView>(R.id.dialog_cta)?.apply {
            setOnClickListener {
                payOutstandingBill(this@OutstandingBillDialogFragment, this)
            }
        }
        setUpMonthlyView()
    }

    private fun setUpMonthlyView() {
        viewModel.bills.observe(viewLifecycleOwner) { history ->
            populateSpinner(history)
        }
        // This restores the cancelability that payOutstandingBill turns off.
        viewModel.refreshing.observe(viewLifecycleOwner) {
            if (it == false) {
                setCancelable(true)
            }
        }
        // This stream carries failures from both loading the bill history and paying a bill.
        viewDisposables.add(viewModel.errors.subscribe {
            dismiss()
            val error = with(ErrorMapper) { it.toGeneralError(requireContext()) }
            // fired is null at least whenever no ActionListener is attached, and in that case the
            // toast is shown instead.
            val fired = callback?.onAction(
                Action(
                    "popup",
                    Action.Data(
                        popup = Action.Popup(
                            button = Action.Button(null, Action("quit", null)),
                            textButton = null,
                            title = error.title,
                            description = error.message
                        )
                    )
                ),
                null
            )
            // No listener to show the popup, fall back to a toast
            if (fired == null) {
                AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, requireContext())
            }
        })
        // Unlike errors, a payment result has no toast fallback; with no callback, the sheet just
        // closes.
        viewDisposables.add(viewModel.paymentResults.subscribe {
            dismiss()
            callback?.onAction(Action("popup", it.toActionData()), null)
        })

        // priceText is posted by BillItemClickListener and shown inside the balance format string.
        viewModel.priceText.observe(viewLifecycleOwner) {
            view?.findViewById<TextView>(R.id.dialog_available_balance)?.text =
                getString(R.string.pay_outstanding_bill_available_balance, it)
        }
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun populateSpinner(history: List<BillHistoryModel>) {
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.bottom_sheet_pay_outstanding_bill_dropdown)
        // Entries are added in list order, so a dropdown position is also the index into history
        // that BillItemClickListener uses.
        history.forEach {
            adapter.add(it.id)
        }
        val spinner = view?.findViewById<AutoCompleteTextView>(R.id.dialog_billcycle)
        spinner?.setAdapter(adapter)
        // A fresh listener is set on every bills emission, so it always indexes the latest list.
        spinner?.setOnItemClickListener(BillItemClickListener(this, history))
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Nothing happens until a bill is selected. After that, the payment starts, the button
         * shows loading and the sheet cannot be dismissed while the payment runs.
         */
        fun payOutstandingBill(fragment: OutstandingBillDialogFragment, ctaButton: LoadingTextView) {
            fragment.viewModel.selectedBill.value?.let {
                fragment.viewModel.payOutstandingBill(it)
                ctaButton.setLoading(ctaButton.context, true)
                fragment.setCancelable(false)
            }
        }
    }
}
