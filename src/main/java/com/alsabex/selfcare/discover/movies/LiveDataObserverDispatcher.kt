/*
 * Observes LiveData values for several screens, picking by kind how to cast target and value and
 * which views to update. Movie onboarding finishes on a saved preference, the credit cap dialog
 * fills its text and buttons, the profile opens a listing screen, order history may switch tabs,
 * the network diagnosis screens show speed and period, and the payment web view hides its progress
 * bar. A target or value of the wrong type throws ClassCastException.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import bills.CreditCap
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.stripe.android.view.PaymentAuthWebViewActivity
import app.orders.OrderHistory

/**
 * target is typed Any and cast per branch, so the caller must pair each kind with the matching
 * object.
 */
class LiveDataObserverDispatcher(val kind:Int, val target:Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0->{
                val target = target as MoviesOnboardingFragment
                val resource = value as ModelCinemaPrefResponse?
                val code = MoviesOnboardingFragment.NO_POSITION
                // A null response is ignored; a non-null one shows a success toast and finishes
                // with result true.
                if (resource!=null){
                    Toast.makeText(target.context,target.getString(R.string.cinema_preferences_updated_successfully), Toast.LENGTH_SHORT).show()
                    target.finishWithResult(true)
                }
            }
            1->{
                val target = target as CreditCapDialogFragment
                // The value must be a non-null CreditCap. Both prices are formatted with 2
                // decimal places.
                val details = value!! as CreditCap
                val style = CreditCapDialogFragment.STYLE_DEFAULT
                // Every lookup goes through target.view with safe calls, so if the dialog has no
                // view yet nothing is filled and nothing throws.
                target.view?.findViewById<TextView>(R.id.dialog_description)?.apply {
                    setText(
                        target.getString(
                            R.string.pay_now_confirmation_message,
                            UnitFormatter.formatPrice(details.paymentAmount, 2),
                            target.repository.verifiedEmail
                        )
                    )
                }
                target.view?.findViewById<ImageView>(R.id.dismiss_btn)?.setOnClickListener(
                    ClickDispatcher(6,target))
                target.view?.findViewById<TextView>(R.id.dialog_total_cost)?.apply {
                    text = UnitFormatter.formatPrice(details.outstandingAmount, 2)
                }
                target.view?.findViewById<LoadingTextView>(R.id.dialog_cta)?.run {
                    setText(target.getString(R.string.plus_confirm))
                    // The button itself is passed as the third argument to the listener.
                    setOnClickListener(SwitchClickListener(2,target,this))
                }
            }
            2->{
                val target = target as IntlProfileFragment
                val resource = value as Boolean?
                val code = IntlProfileFragment.DEFAULT_CODE
                // Any non-null value, true or false, opens the listing screen; only null skips it.
                if (resource != null) {
                    val intent =
                        Intent(target.activity, WhitePagesListingDialog::class.java)
                    // The extra is true only when isUploading holds true; false or an unset value
                    // gives false.
                    intent.putExtra("subscribe_action", target.viewModel.isUploading.get() == true)
                    // The result returns to the fragment's onActivityResult under request code
                    // 1201.
                    target.startActivityForResult(
                        intent,
                        1201
                    )
                }
            }
            3->{
                val target = target as DiscoverOrderHistoryFragment
                val history = value as OrderHistory
                val index = DiscoverOrderHistoryFragment.DEFAULT_INDEX
                // Example: zero upcoming and three past events selects page 1; any upcoming event,
                // or no events at all, leaves the pager as it is. A null value throws on the cast.
                if (history.upcomingEvents.isEmpty() && !history.pastEvents.isEmpty()) {
                    target.viewPager.currentItem = 1
                }
           }
            4->{
                val target = target as NetworkDiagnosisFragment
                val bandwidth = value as Long?
                val code = NetworkDiagnosisFragment.NO_REQUEST_CODE
                // A null bandwidth shows "-"; 42 shows "42".
                target.speedTestViewBinding.priceText.text = bandwidth?.toString() ?: "-"
            }
            5->{
                val target = target as ReportDiagnosisFragment
                val period = value as String?
                val index = ReportDiagnosisFragment.DEFAULT_POSITION
                // A null period clears the text, since TextView shows null as empty.
                target.speedTestViewBinding.periodText.text = period
            }
            else->{
                val target = target as PaymentAuthWebViewActivity
                // The progress bar goes away once the page reports that it should hide; a null
                // value throws.
                if (value as Boolean) {
                    target.findViewById<View>(com.stripe.android.R.id.progress_bar).visibility = View.GONE
                }
            }
        }
    }
}
