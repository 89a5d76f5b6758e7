/*
 * Product screen built on BaseEntertainerFragment that reloads its products through the view model
 * whenever its arguments change. Selecting a product either forwards the product's action to a
 * listener or opens EntertainerConfirmDialogFragment as a child dialog. Because the dialog is a
 * child, it resolves this fragment's view model, so its purchase requests feed the paymentStatus
 * and errorDialog LiveData observed here. Those values are turned into CustomDialog popups, and
 * only a successful payment's popup gets a callback.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class EntertainerFragment : BaseEntertainerFragment(), CustomDialog.CustomDialogData.DialogCallback{

    override fun getFragmentTag(): String = "EntertainerFragment"

    override fun getScreenTitle(): String = "EntertainerFragment"

    /**
     * Reloads the products each time the arguments change, using the code and isSku values held by
     * the base class.
     */
    override fun onArgumentsChanged() {
        super.onArgumentsChanged()
        mViewModel.getProducts(code, isSku)
    }

    /**
     * The action is forwarded only when both the action and the listener are non-null; in every
     * other case the confirm dialog opens for the given result.
     */
    override fun onActionSelected(action: Action?, result: EntertainerResponse.Result?) {
        if(action != null && listener != null){
            listener?.onAction(action, null)
        }else{
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Removing any fragment already shown under the "dialog" tag keeps a single confirm
            // dialog on screen.
            val prev = fragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                transaction.remove(prev)
            }
            transaction.addToBackStack(null)

            // Shown with childFragmentManager, so the dialog's parentFragment is this fragment and
            // its shared viewModel is this one's.
            val dialog = EntertainerConfirmDialogFragment().apply {
                val code = this@EntertainerFragment.code
                arguments = Bundle().apply {
                    putParcelable("x-result", result)
                    putString("x-code", code)
                }
            }

            dialog.show(transaction, "dialog")
            // Runs the show transaction at once so that dialog.dialog exists and its window can be
            // set to full screen.
            fragmentManager.executePendingTransactions()
            dialog.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            analytics.trackPurchasePopupOpen(code )
        }
    }

    /**
     * Returning true after showing the delight dialog reports the action as handled.
     */
    override fun onAction(dialog: CustomDialog?): Boolean {
        showDelightDialog(getFragmentTag(), true)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so popups stop once the view is destroyed.
        mViewModel.paymentStatus.observe(viewLifecycleOwner) {
            it?.let { payment ->
                val builder = CustomDialog.CustomDialogData()
                builder.cancelable = true
                builder.title = payment.title
                builder.description = payment.message
                // Falls back to the okay string when the payment has no button title.
                builder.primaryText = payment.button?.title ?: getString(R.string.okay)
                // Only a successful payment gets a callback on the dialog
                if (payment.status?.uppercase() == "SUCCESS") {
                    builder.listener = EntertainerDialogCallback(this, payment)
                    builder.launch(context)
                } else {
                    builder.listener = null
                    builder.launch(context)
                }
            }
        }

        mViewModel.errorDialog.observe(viewLifecycleOwner) {
            it?.let {
                val builder = CustomDialog.CustomDialogData()
                builder.cancelable = true
                builder.title = it.title
                builder.description = it.message
                builder.primaryText = getString(R.string.okay)
                builder.launch(context)
            }
        }
    }

    companion object {
        const val ZERO = 0

        /**
         * Passes the bundle through unchanged, and it may be null.
         */
        fun newInstance(arguments: Bundle?): EntertainerFragment {
            val f = EntertainerFragment()
            f.arguments = arguments
            return f
        }
    }
}
