/*
 * Shows a confirmation after an opt-in, filled from a ShopViewModel shared with the host activity.
 * An observer on optInLiveData stores the share banner and reveals the main view with its HTML
 * message. An observer on errorFlag closes the dialog and shows a generic error toast. The share
 * button packs the stored banner into ShareInfo and asks the attached FragmentNavigator to open
 * the share bottom sheet. Because the dialog is not cancelable, only the two buttons or an error
 * can close it.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.clicklisteners.BaseDialogFragment
import app.optin.OptInResponse
import app.util.AndroidUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OptInSuccessDialog : BaseDialogFragment() {

    /**
     * sharedViewModel scopes the model to the activity, so the dialog reads the same opt-in result
     * as the screen that requested it.
     */
    private val viewModel: ShopViewModel by sharedViewModel()

    var listener: FragmentNavigator? = null

    private lateinit var tvDescription: TextView
    private lateinit var btnNavigateToMultiSIM: Button
    private lateinit var btnCancel: TextView
    private lateinit var mainView: ConstraintLayout

    /**
     * Stays null until optInLiveData emits a response that carries a banner. Until then the share
     * button does nothing.
     */
    var currentInfo: OptInResponse.ShareBanner? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches are ignored.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_unlimited_data_opt_in_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvDescription = view.findViewById(R.id.txtUnlimitedSuccessDescription)

        btnNavigateToMultiSIM = view.findViewById(R.id.btnUnlimitedSuccess)

        btnCancel = view.findViewById(R.id.btnUnlimitedSuccessCancel)

        mainView = view.findViewById(R.id.mainView)

        viewModel.optInLiveData.observe(this, Observer {
            currentInfo = it.shareOnIgBanner
            val message = currentInfo?.bannerMessage
            // The main view is made visible only when both the banner and its message exist.
            // Otherwise its visibility from the layout is left as it is.
            if (currentInfo != null && message != null) {
                mainView.visibility = View.VISIBLE
                tvDescription.text = message.htmlToSpanned()
            }
        })

        viewModel.errorFlag.observe(this, Observer {
            // Comparing with true also covers a null value, which does not dismiss.
            if (it == true) {
                dismissAllowingStateLoss()
                // When the fragment is already detached, context is null and no toast is shown.
                context?.let { context ->
                    AndroidUtils.showToastResource(
                        R.string.dialog_error_message_unknown,
                        context
                    )
                }
            }
        })

        btnNavigateToMultiSIM.setOnClickListener {
            currentInfo?.let {
                val navigationParams = Bundle().apply {
                    putParcelable(
                        ShopFragment.DATA_DASHBOARD_VIEW_SHARE,
                        ShareInfo(
                            shareTitle = currentInfo?.sharingBannerTitle,
                            shareImage = currentInfo?.sharingBannerImage,
                            shareWhatsAppMessage = currentInfo?.shareMessage,
                            shareOtherMessage = currentInfo?.shareMessageOther
                        )
                    )
                }
                // With no navigator attached, nothing opens, but the dialog is still dismissed
                // below.
                listener?.openAction(
                    ShopFragment.DEST_SHARE_BOTTOM_SHEET,
                    navigationParams
                )
                dismissAllowingStateLoss()
            }
        }

        btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
