/*
 * Shows a full-screen opt-in dialog whose texts come from remote config, keeping the layout
 * defaults for any value that is null or empty. A confirm or cancel outcome arrives through
 * onActivityResult under request code 1234. Confirming calls optIn on the shared ShopViewModel
 * with the configured promo id. When optInLiveData emits, the observer dismisses the dialog and
 * notifies the host listener. Cancelling dismisses the dialog directly and reports an opt-out. The
 * listener is taken from the hosting context in onAttach, so it must be set before any result or
 * LiveData event arrives.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import instrumentation2.ClickStreamTracker
import app.clicklisteners.BaseDialogFragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.OptInRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.AndroidUtils

class OptInDialog : BaseDialogFragment() {

    companion object {
        private const val DEFAULT_VALUE = 0
        /**
         * Records a click event for the given string resource; every other argument is fixed.
         */
        fun trackClick(resId : Int) {
            ClickStreamTracker.trackPage(resId, UserAction.click, ViewIdentifierType.uuid, 56, null, null)
        }
    }
    object OptInDialogFactory {
        fun newInstance(): OptInDialog {
            val optInDialog = OptInDialog()
            return optInDialog
        }
    }

    lateinit var titleView: TextView
    lateinit var detailsView: TextView
    lateinit var confirmButton: Button
    lateinit var cancelButton: TextView
    lateinit var captionView: TextView
    /**
     * Stays null when the host does not implement OptInListener, and every callback is then
     * skipped silently.
     */
    var listener: OptInListener? = null
    val remoteConfig: OptInRC by lazy { FirebaseHelper.create(OptInRC::class.java) }
    /**
     * Shared with the activity, so the opt-in request and its result live in the same view model
     * the host sees.
     */
    val shopViewModel: ShopViewModel by sharedViewModel()

    interface OptInListener {
        fun onOptOut()
        fun onOptInConfirmed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OptInListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // opt-in or opt-out paths below.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_unlimited_data_opt_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.txtUnlimitedDataTitle)
        detailsView = view.findViewById(R.id.txtUnlimitedDataDetails)
        confirmButton = view.findViewById(R.id.btnUnlimitedDataConfirm)
        cancelButton = view.findViewById(R.id.btnUnlimitedDataCancel)
        captionView = view.findViewById(R.id.txtCaption)
        val dialogConfig = remoteConfig.optInDialog
        val title = dialogConfig.title
        if (!title.isNullOrEmpty()) {
            titleView.text = title
        }

        val subtitleTemplate = dialogConfig.subtitle
        if (!subtitleTemplate.isNullOrEmpty()) {
            // Each "<date>" in the template becomes the end-of-month date derived from the
            // configured triggered day. A template with no placeholder is shown unchanged.
            val billingEnd = SelfCareUtils.getEndOfMonthDate(dialogConfig.triggeredDay)
            val subtitle = subtitleTemplate.replace("<date>", billingEnd)
            detailsView.text = subtitle
        }

        val optInButton = dialogConfig.optInButton
        if (!optInButton.isNullOrEmpty()) {
            confirmButton.text = optInButton
        }

        val optOutButton = dialogConfig.optOutButton
        if (!optOutButton.isNullOrEmpty()) {
            cancelButton.text = optOutButton
        }

        val caption = dialogConfig.caption
        if (!caption.isNullOrEmpty()) {
            // The caption uses the same placeholder and date computation as the subtitle, each
            // done independently.
            val billingCycleEnd = SelfCareUtils.getEndOfMonthDate(dialogConfig.triggeredDay)
            val captionText = caption.replace("<date>", billingCycleEnd)
            captionView.text = captionText
        }

        // Runs on each emission whatever its value: it dismisses the dialog, then calls onOptOut
        // followed by onOptInConfirmed on the listener.
        shopViewModel.optInLiveData.observe(this, Observer {
            dismiss()
            listener?.onOptOut()
            listener?.onOptInConfirmed()
        })

        // Only a value of true shows the toast; false and null are ignored. The toast is skipped
        // when the fragment is detached and has no context.
        shopViewModel.errorFlag.observe(this, Observer {
            if (it == true) {
                context?.let { ctx ->
                    AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, ctx)
                }
            }
        })
        confirmButton.setOnClickListener(DialogButtonClickListener(0, this))
        cancelButton.setOnClickListener(DialogSecondaryClickListener(0, this))
}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234) {
      // Closes the dialog tagged "SphereDialogFragment" if one exists. A fragment under that tag
      // that is not a DialogFragment would make the cast throw.
      fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let { (it as DialogFragment).dismiss() }
      when (resultCode) {
            Activity.RESULT_OK -> {
                trackClick(R.string.opt_in_popup_confirm_click)
                // The dialog stays open here; it is dismissed once optInLiveData emits.
                shopViewModel.optIn(remoteConfig.optInDialog.promoId)
            }
            Activity.RESULT_CANCELED -> {
                trackClick(R.string.opt_in_popup_cancel_click)
                // Allows dismissal even after the state has been saved, because results can arrive
                // while the fragment is being restored.
                dismissAllowingStateLoss()
                listener?.onOptOut()
            }
        }
  } else    super.onActivityResult(requestCode, resultCode, data)
    }
}
