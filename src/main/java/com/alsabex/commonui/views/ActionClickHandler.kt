package com.alsabex.commonui.views

import android.view.View
import app.countries.CountryListBottomSheet
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GOtpScreen
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel

/**
 * Click listener that dispatches by [action] to the handler of the matching [target]; the action
 * number fixes the target's type.
 */
class ActionClickHandler(val action: Int, val target: Any?) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (action) {
            // The gauge's status card tells its listener.
            0 -> (target as BaseImageGaugeView).statusClickListener?.onStatusClick()
            // "Discover more" under the daily events loads the next page.
            1 -> (target as () -> Unit).invoke()
            // The search icon closes the keyboard; the list is already filtered as the user types.
            5 -> ViewUtils.hideKeyboard((target as CountryListBottomSheet).requireView())
            // "Contact us" below an article opens the chat.
            6 -> (target as ArticleHtmlFragment).viewModel.openChat()
            // Resend asks for a new OTP.
            8 -> (target as Standalone5GOtpScreen).getViewModel()
                .submitAction(Standalone5GViewModel.Event2.RequestOtp, false)
        }
    }
}
