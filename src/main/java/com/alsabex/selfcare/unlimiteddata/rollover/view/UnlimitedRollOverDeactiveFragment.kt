/*
 * Builds the deactivation screen from a two-box feedback list, a free-text feedback field and the
 * deactivate text. The showError LiveData, also handed to RolloverAdapter, enables the deactivate
 * text, and view-model popup, message and error events become MessageDialog fragments. Popup
 * dialogs target this fragment with request code 123, so onActivityResult handles their outcome.
 * OK passes the stored deeplink to the navigator, and cancel pops the back stack and opens
 * fragment type 17005. popupInfo, read from the arguments in onViewCreated, supplies the add-on id
 * that deactivation unsubscribes.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.google.android.material.textfield.TextInputEditText
import app.dialog.MessageDialog
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.LogWriter.showDialogFragment

/**
 * Screen for deactivating rollover. It collects optional feedback and sends the deactivation
 * through viewModel.buyProducts with the unsubscribe action.
 */
class UnlimitedRollOverDeactiveFragment : BaseFragment() {
    /**
     * The Koin-provided view model is scoped to this fragment.
     */
    val viewModel: UnlimitedDataRollOverViewModel by viewModel()
    /**
     * popupInfo is filled from the arguments in onViewCreated. While it or its id is null, the
     * deactivate click sends nothing.
     */
    var popupInfo: UnlimitedDataRollOverResponse.PopupInfo? = null

    private lateinit var viewAdapter: RolloverAdapter

    /**
     * The field is found in onCreateView on the raw layout, before createContentView wraps it.
     */
    var etFeedback: TextInputEditText? = null

    override fun getScreenTitle() = "unlimitedDataRollOverViewModel"
    override fun getFragmentTag() = "unlimitedDataRollOverViewModel"
    override fun getToolbarTitle(): String? {
            return getString(R.string.rollover_deactivate_title)
        }

    /**
     * This is set only when the host activity implements FragmentNavigator. Otherwise the
     * navigation steps in onActivityResult are skipped.
     */
    private var callbacks: FragmentNavigator? = null

    /**
     * Holds the last dialog from showPopupDialog so that onActivityResult can dismiss it.
     */
    private var sphereDialog: MessageDialog? = null
    var popupDialog: RolloverPopupDialog? = null

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newInstance(bundle: Bundle?): UnlimitedRollOverDeactiveFragment {
            val fragment = UnlimitedRollOverDeactiveFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun showPopupDialog(
            model: PopupModel?,
            fragment: UnlimitedRollOverDeactiveFragment
        ) {
            // An open rollover popup is closed first, so only the message dialog stays on screen.
            fragment.popupDialog?.run {
                if (this.isShowing) {
                    dismiss()
                }
            }

            // A null model shows nothing here.
            model?.run {
                val builder: MessageDialog.Builder.Options = MessageDialog.Builder.Options()
                builder.title = this.title
                builder.message = this.message
                builder.negativeButton = fragment.context?.getString(R.string.close)
                // Without a buttonTitle, both buttons read close.
                builder.positiveButton = this.buttonTitle ?: fragment.context?.getString(R.string.close)
                val dialogExtras = Bundle()
                // The deeplink is merged into the dialog arguments, and onActivityResult looks for
                // it under popup_extras inside x_base_bundle of the result.
                dialogExtras.putString("popup_extras", this.deeplink)
                builder.extras = dialogExtras

                val dialog = MessageDialog()
                val args = Bundle()
                args.putString("x_title", builder.title)
                args.putString(
                    "x_pos_btn",
                    builder.positiveButton
                )
                args.putString(
                    "x_neg_btn",
                    builder.negativeButton
                )
                args.putString("x-msg", builder.message)
                args.putAll(builder.extras)
                dialog.arguments = args

                // The request code 123 must match the check in onActivityResult, or the result is
                // ignored.
                dialog.setTargetFragment(fragment, 123)
                fragment.sphereDialog = dialog
                showDialogFragment(fragment, dialog, "SphereDialogFragment")
            }
        }

        @JvmStatic
        @JvmOverloads
        fun showInfoDialog(
            fragment: UnlimitedRollOverDeactiveFragment, title: String? = null,
            message: String? = null
        ) {
            val builder = MessageDialog.Builder.Options()
            // Default title, message and a close button fill any gap. negativeButton is not set
            // here.
            builder.title = title ?: fragment.getString(R.string.oops)
            builder.message = message ?: fragment.getString(R.string.dialog_error_message_unknown)
            builder.positiveButton = fragment.getString(R.string.close)

            val dialog = MessageDialog()
            val args = Bundle()
            args.putString("x_title", builder.title)
            args.putString(
                "x_pos_btn",
                builder.positiveButton
            )
            args.putString(
                "x_neg_btn",
                builder.negativeButton
            )
            args.putString("x-msg", builder.message)
            args.putAll(builder.extras)
            dialog.arguments = args

            // This dialog is neither kept in sphereDialog nor given a target, so onActivityResult
            // never handles it.
            showDialogFragment(fragment, dialog, "SphereDialogFragment")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is dismissed for every result code. Only OK and cancel lead any further.
        if (requestCode == 123) {
            sphereDialog?.dismiss()
            if (resultCode == Activity.RESULT_OK) {
                data?.extras?.getBundle("x_base_bundle")
                    ?.getString("popup_extras")?.let {
                        callbacks?.handleEvent(it, null)
                    }
            }
            // Cancel leaves this screen and opens fragment type 17005 through the navigator.
            if(resultCode == Activity.RESULT_CANCELED){
                fragmentManager?.popBackStack()
                callbacks?.createFragmentByType(17005, true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            callbacks = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_unlimited_rollover_deactivate, container, false)
        etFeedback = view.findViewById(R.id.etFeedback)
        return createContentView(inflater, view, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.terms)
        val deactivateText = view.findViewById<TextView>(R.id.tv_circles_infinite_deactivate)
        // A missing key leaves popupInfo null. A value of another type makes the cast throw.
        this.popupInfo = arguments?.getSerializable("POPUP_INFO")
            ?.let { it as UnlimitedDataRollOverResponse.PopupInfo }

        // The two labels are fixed. The adapter shares the showError and message LiveData with
        // this fragment.
        viewAdapter = RolloverAdapter(
            arrayListOf(
                getString(R.string.rollover_feedback_desc_cb1),
                getString(R.string.rollover_feedback_desc_cb2)
            ), viewModel.showError, viewModel.message
        )
        val mLayoutManager = LinearLayoutManager(activity)

        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = viewAdapter

        viewModel.showError.observe(viewLifecycleOwner, Observer {
            // Deactivate is enabled only while every feedback box is checked.
            deactivateText.isEnabled = it == true
        })

        // Each message opens an info dialog with the default oops title.
        viewModel.message.observe(viewLifecycleOwner, Observer { message ->
            showInfoDialog(this, message = message)
        })

        val deactivateListener = View.OnClickListener {
            // With typed feedback, a confirmation comes first. Confirming sends the typed
            // feedback, and declining finishes the activity. Without feedback, deactivation goes
            // straight through. Without popup info there is no add-on to deactivate.
            val feedback = etFeedback?.text?.toString().orEmpty()
            // The id is read at click time, so it reflects popupInfo as set in onViewCreated.
            val addonId = popupInfo?.id
            val unsubscribe = PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
            // Feedback of only spaces counts as none and goes straight to deactivation.
            if (feedback.isNotBlank()) {
                this.view?.run {
                    context?.run {
                        // Any rollover popup is closed before the confirmation opens.
                        popupDialog?.dismiss()
                        AlertDialog.Builder(this)
                            .setMessage(R.string.feedback_confirm_message)
                            .setPositiveButton(R.string.deactivate) { _, _ ->
                                addonId?.let { viewModel.buyProducts(it, unsubscribe, feedback) }
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                requireActivity().finish()
                            }
                            .show()
                    }
                }

            } else {
                // A null id does nothing and shows no error.
                addonId?.let { viewModel.buyProducts(it, unsubscribe, null) }

            }
        }
        deactivateText.setOnClickListener(deactivateListener)
        // SOFT_INPUT_ADJUST_PAN pans the whole activity window so the focused feedback field stays
        // above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)


        // A null popup gives the generic error dialog. Any other value goes through
        // showPopupDialog, whose OK and cancel are handled in onActivityResult.
        viewModel.popup.observe(viewLifecycleOwner, Observer { popup ->
            when (popup) {
                null -> {
                    showInfoDialog(this@UnlimitedRollOverDeactiveFragment)
                }
                else -> {
                    showPopupDialog(popup, this@UnlimitedRollOverDeactiveFragment)
                }
            }
        })

        // Every error event shows the same generic dialog and ignores the event's value.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            showInfoDialog(this@UnlimitedRollOverDeactiveFragment)
        })


        // The page view is logged each time the view is created.
        ClickStreamTracker.trackPage(
            R.string.rollover_instrumentation_9,
            UserAction.viewLoaded,
            ViewIdentifierType.unlimitedDataRollover)
    }
}
