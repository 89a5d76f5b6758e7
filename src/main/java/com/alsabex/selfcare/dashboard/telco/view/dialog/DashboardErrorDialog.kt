/*
 * Shows a full-screen image overlay for a card action passed in the fragment arguments, and
 * dismisses itself when that data is absent or the action is not of overlay type. The attaching
 * context can supply a FragmentNavigator and an ActionCallback in onAttach. A tap on the image
 * first hands the overlay's deep link to the navigator. The error code read in onCreate then
 * decides whether the callback is notified or the dialog closes. onStart applies the overlay's
 * dismissible flag and stretches the window to fill the screen.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.clicklisteners.BaseDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import navigation.FragmentNavigator
import ui.widgets.DebouncedClickListener

class DashboardErrorDialog : BaseDialogFragment() {

    private var dialogListener: FragmentNavigator? = null
    private var callback: ActionCallback? = null

    interface ActionCallback {
        fun onActionClicked()
    }

    private var errorData: DashboardErrorData? = null
    /**
     * Replaced in onCreate by the argument value. It is 0 when the key is absent and null when the
     * dialog has no arguments at all.
     */
    private var errorCode: Int? = DEFAULT_ERROR_CODE

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentNavigator) {
            dialogListener = context
        }

        if (context is ActionCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        val bundle = arguments

        // The Parcelable stored under DIALOG_DATA_KEY must be a DashboardErrorData or absent,
        // since the cast would throw for any other type.
        val data = (bundle?.getParcelable<Parcelable>(DIALOG_DATA_KEY)) as DashboardErrorData?
        errorCode = bundle?.getInt(ERROR_CODE, DEFAULT_ERROR_CODE)

        if (data != null) {
            errorData = data
        } else {
            // errorData stays null here, so the Glide load, the click handler and onStart all work
            // with null overlay values.
            dismissAllowingStateLoss()
        }

        // Only overlay actions are shown by this dialog
        if (errorData?.cardAction?.type != CardAction.Type.OVERLAY) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.dialog_error_dashboard_layout, container, false)

        val imageView: ImageView = view.findViewById(R.id.dialog_error_dashboard_image)

        (Glide.with(this) as CircleRequestManager).load(errorData?.cardAction?.overlayData?.imageUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(imageView)

        imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // A missing deep link is passed as an empty string. handledClick is null when no
                // navigator was attached.
                val handledClick = dialogListener?.handleEvent(
                    errorData?.cardAction?.overlayData?.deepLink.orEmpty(), null
                )
                // With code -44001 the callback runs whatever the navigator returned, and the
                // dialog stays open. Otherwise it closes only when handleEvent returned true, so a
                // false or null result leaves it showing.
                if (errorCode == ERROR_CODE_OVERLAY_AND_NAVIGATE) {
                    callback?.onActionClicked()
                } else if (handledClick == true) {
                    dismissAllowingStateLoss()
                }
            }
        })

        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (null != dialog) {
            // A missing flag counts as false, so back presses and outside touches do not close the
            // overlay.
            val imageDismissible = errorData?.cardAction?.overlayData?.dismissible ?: false
            dialog.setCancelable(imageDismissible)

            val dialogWindow = dialog.window
            // Together with FullScreenDialogStyle, this makes the overlay image cover the whole
            // screen.
            dialogWindow?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {
        const val DIALOG_DATA_KEY = "dialog_data_key"
        const val ERROR_CODE = "code"
        const val DEFAULT_ERROR_CODE = 0
        const val ERROR_CODE_OVERLAY_AND_NAVIGATE = -44001
    }
}
