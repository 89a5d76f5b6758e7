/*
 * Shows the discount addon dialog and connects its views to a DiscountAddonViewModel. The
 * REQUEST_META argument is copied into the view model in onCreate, before the view model is added
 * as a lifecycle observer in onCreateView. The addon, showError and popup LiveData switch the
 * status text's visibility and pass popups on to the host, while the close and buy views dismiss
 * the dialog or start a purchase.
 */
package com.alsabex.selfcare.ui.dialog.discount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import app.clicklisteners.BaseDialogFragment
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscountAddonDialogFragment : BaseDialogFragment() {

    val viewModel: DiscountAddonViewModel by viewModel()

    private var hostCallback: FragmentNavigator? = null
    private var popupListener: PopupListener? = null

    private lateinit var ivCloseDialog: ImageView
    lateinit var tvBtn: TextView
    lateinit var tvActionStatus: TextView

    interface PopupListener {
        fun onPopupReceived(popup: PopupModel)
    }

    /**
     * Each field is set only when the host implements that interface; otherwise it stays null and
     * popup callbacks are skipped by the safe call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            context is FragmentNavigator -> hostCallback = context
        }
        when {
            context is PopupListener -> popupListener = context
        }
    }

    /**
     * A missing argument leaves the view model's current requestMeta unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("REQUEST_META")?.let {
            viewModel.requestMeta = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment is already created here, so adding the observer dispatches ON_CREATE to the
        // view model at once, after requestMeta was set; adding the same observer again for a
        // later view is ignored.
        lifecycle.addObserver(viewModel)
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.fragment_discount_addon_dialog, container, false)
        // binding variable id of the layout's view model
        viewDataBinding.setVariable(11, viewModel)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        ivCloseDialog = viewDataBinding.root.findViewById(R.id.ivCloseDialog)
        tvBtn = viewDataBinding.root.findViewById(R.id.tvBtn)
        tvActionStatus = viewDataBinding.root.findViewById(R.id.tvActionStatus)
        return viewDataBinding.root
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the listener reference taken in onAttach.
        popupListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded details hide the status text and any error shows it, so the last of the two to
        // arrive decides its visibility.
        viewModel.addon.observe(this, Observer {
            tvActionStatus.visibility = View.GONE
        })
        viewModel.showError.observe(this, Observer {
            tvActionStatus.visibility = View.VISIBLE
        })
        // Posting to the view runs the listener from the main thread's queue instead of inside the
        // LiveData dispatch.
        viewModel.popup.observe(this, Observer { popup ->
            view.post { popupListener?.onPopupReceived(popup) }
        })

        ivCloseDialog.setOnClickListener {
            dismiss()
        }
        // Buys whatever addon the view model currently holds.
        tvBtn.setOnClickListener {
            viewModel.onPurchase()
        }
    }
}
