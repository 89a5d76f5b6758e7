/*
 * Shows a popup dialog whose image is loaded from a link in a remotely fetched config. The host
 * activity is captured in onAttach when it implements the navigator or deeplink interfaces.
 * onCreate sets the dialog style, and onCreateView builds the view, loads the image and attaches
 * click handlers to the close button and the image.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import analytics4.ShopTracker
import androidx.fragment.app.DialogFragment
import app.clicklisteners.BaseDialogFragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PayGPopupRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class PayGPopupDialog : BaseDialogFragment() {
    /**
     * The config object is built by FirebaseHelper.create only on the first read of value, which
     * happens in onCreateView. The same instance is then reused for the life of this fragment.
     */
    private val payGPopupConfig = lazy {
        FirebaseHelper.create(PayGPopupRC::class.java)
    }

    private var callback: FragmentNavigator? = null
    private val featureService by inject<ShopTracker>()
    private var deeplinkCallback: DeeplinkManager.DeeplinkContainer? = null

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context
        // callback stays null when the host activity does not implement FragmentNavigator.
        if (activity is FragmentNavigator) {
            callback = activity
        }

        // This is null whenever the host activity does not implement
        // DeeplinkManager.DeeplinkContainer.
        deeplinkCallback = if (getActivity() is DeeplinkManager.DeeplinkContainer) getActivity() as DeeplinkManager.DeeplinkContainer?
        else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root: View = inflater.inflate(R.layout.dialog_payg_popup, container, false)
        val popupImage = root.findViewById<ImageView>(R.id.popupImage)
        // Glide loads the image at payGPopupLink into the popup ImageView. Reading value here
        // triggers the lazy config creation.
        GlideUtils.getViewRequestManager(popupImage)
            .load(payGPopupConfig.value.payGPopupLink)
            .into(popupImage)
        val closeButton = root.findViewById<ImageView>(R.id.ivCloseButton)
        if (closeButton != null) {
            closeButton.setOnClickListener(FaqClickListener(2, this))
        }
        // The same id is looked up again, so the click handler lands on the same ImageView that
        // Glide fills.
        val popupImage2 = root.findViewById<ImageView>(R.id.popupImage)
        if (popupImage2 != null) {
            popupImage2.setOnClickListener(SectionActionClickHandler(4, this))
        }
        return root
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before its dialog is created, so it belongs in onCreate
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }
}
