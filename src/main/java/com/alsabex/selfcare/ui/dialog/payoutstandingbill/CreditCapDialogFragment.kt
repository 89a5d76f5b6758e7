/*
 * Shows a bottom sheet for paying the outstanding credit cap, driven by CreditCapViewModel. Once
 * the view exists, it asks the view model to refresh, fills in the layout with its month picker
 * hidden, and subscribes to the view model's LiveData and Rx streams. The payment started by
 * submitPayment reports back through the paySuccess and errors subjects. Their handlers dismiss
 * the sheet and ask the host ActionListener to show a popup. View-scoped subscriptions are kept in
 * viewDisposables and cleared in onDestroyView.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.api.errors.ErrorMapper
import app.clicklisteners.BaseBottomSheetDialogFragment
import app.prefs.UserPreferences
import app.util.AndroidUtils
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.CircleScreenObserver
import com.alsabex.selfcare.discover.movies.LiveDataObserverDispatcher
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.URLEncoder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCapDialogFragment : BaseBottomSheetDialogFragment() {
    companion object {
        const val STYLE_DEFAULT = 0
    }

    /**
     * Null unless the hosting context implements ActionListener. Without it, no success popup is
     * shown and errors fall back to a toast.
     */
    private var listener: ActionListener? = null

    /**
     * Holds only subscriptions tied to the current view. It is cleared rather than disposed, so a
     * later onViewCreated can add to it again.
     */
    private val viewDisposables = CompositeDisposable()

    private val viewModel: CreditCapViewModel by viewModel()
    val repository by inject<UserPreferences>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the bottom sheet theme to apply.
        setStyle(STYLE_DEFAULT, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_pay_outstanding_bill_dialog, container,
        false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh(false)

        // getView() here is the view just passed in, and the safe calls skip any id the layout
        // lacks.
        getView()?.findViewById<TextInputLayout>(R.id.dialog_month_picker)?.visibility =
            View.GONE
        getView()?.findViewById<TextView>(R.id.dialog_title)
            ?.setText(getString(R.string.paynow_dashboard_current_dialog_title))
        getView()?.findViewById<TextView>(R.id.dialog_description)
            ?.setText("")
        viewModel.run {
            getData().observe(viewLifecycleOwner, LiveDataObserverDispatcher(1, this@CreditCapDialogFragment))
            refreshing.observe(viewLifecycleOwner, CircleScreenObserver(1, this@CreditCapDialogFragment))
            // Both submitting and refreshing set isCancelable, so whichever emitted last decides
            // whether the user can dismiss the sheet.
            submitting.observe(viewLifecycleOwner, Observer<Boolean> {
                isCancelable = !it
            })
            refreshing.observe(viewLifecycleOwner, Observer<Boolean> {
                isCancelable = !it
            })

            // Each error closes the sheet first. It is then mapped to a title and message for a
            // popup whose only button carries a quit action.
            viewDisposables.add(errors.subscribe {
                dismiss()
                val error = with(ErrorMapper) { it.toGeneralError(requireContext()) }
                // Without a listener the error can only be reported as a generic message.
                listener?.onAction(
                    Action(
                        "popup",
                        Action.Data(
                            popup = Action.Popup(
                                Action.Button(null, Action("quit", null)),
                                null,
                                title = error.title,
                                description = error.message
                            )
                        )
                    ), null
                ) ?: AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, requireContext())
            })
            // The success popup has no buttons and is sent only when a listener exists.
            viewDisposables.add(paySuccess.subscribe {
                dismiss()
                listener?.let {
                    it.onAction(
                        Action(
                            "popup",
                            Action.Data(
                                popup = Action.Popup(
                                    null,
                                    null,
                                    title = getString(R.string.paynow_dashboard_current_dialog_title),
                                    description = getString(R.string.pay_now_success_message)
                                )
                            )
                        ), null
                    )
                }
            })
        }
    }

    override fun onDestroyView() {
        // Clearing here stops errors and paySuccess from reaching a destroyed view, and avoids
        // doubled handlers when the view is recreated.
        viewDisposables.clear()
        super.onDestroyView()
    }

    // Pays the outstanding credit cap and keeps the dialog open while the request runs.
    fun submitPayment(view: LoadingTextView) {
        // "true" holds only letters, so encoding returns it unchanged.
        val confirmed = URLEncoder.encode("true", "utf-8")
        // Added to the view model's disposables rather than viewDisposables, so the request
        // outlives this view. Success feeds paySuccess and failure feeds errors, both handled in
        // onViewCreated.
        viewModel.disposables.add(
            viewModel.creditCapRepository.creditCapBillPayNowSet(confirmed).subscribe(
                Consumer(CreditCapViewModelPaymentSuccess(viewModel)),
                Consumer(CreditCapViewModelPaymentError(viewModel))
            )
        )
        // Nothing here turns loading off or restores isCancelable. The paySuccess or errors
        // handler closes the sheet instead.
        view.setLoading(view.context, true)
        isCancelable = false
    }
}
