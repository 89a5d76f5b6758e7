/*
 * Dispatches a view click to one of eleven actions, chosen by the integer type fixed at
 * construction, and casts the untyped target to the class that action needs. Each branch touches
 * only its own target, so the caller must pair type and target correctly; otherwise the cast
 * throws ClassCastException when the view is clicked. Types 5 and 8 treat the target as a Kotlin
 * function rather than a screen object. Any type outside 0 to 9 falls through to the payment
 * methods adapter branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoScreen
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.stripe.android.view.PaymentMethodsAdapter
import app.popup.ScrollablePopupFragment

/** Click listener that runs one of several actions on [target], chosen by [type]. */
class ActionClickListener2 constructor(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as NCLEventDiscoverFragment).openFilter()
            1 -> (target as InsuranceCoverageInfoScreen).run {
                val arguments = Bundle()
                arguments.putString("url", insuranceCoverageReport.partnerUrl)
                // The partner URL travels under the key "url". If callbacks is null, the safe call
                // skips it and the click does nothing.
                callbacks?.createFragment(2049, arguments, false)
            }
            2 -> (target as ScrollablePopupFragment).dismiss()
            3 -> (target as PriveRiaDeliveryDetailsFragment).run {
                // Tracking runs before navigation. Missing address or slot parts become empty
                // strings, so the tracker always receives non-null text.
                tracker.trackDeliveryDetailsSubmit(
                        goToSummary.text.toString(),
                        Item.PriveRiaDeliveryInfo.resolveText(requireContext()),
                        getViewModel().deliveryAddress?.zipcode ?: "",
                        getViewModel().deliveryAddress?.addressLine1 ?: "",
                        getViewModel().deliveryAddress?.block ?: "",
                        getViewModel().deliveryAddress?.unit ?: "",
                        getViewModel().selectedSlot?.fullDateTime ?: "",
                        getViewModel().quantity)
                // The summary fragment gets an empty Bundle as its arguments.
                val params = Bundle()
                val fragment: Fragment = PriveRiaNewOrderSummaryFragment()
                fragment.setArguments(params)
                // The summary replaces the content container through the child fragment manager
                // and is added to the back stack, so Back returns to the delivery details.
                childFragmentManager.beginTransaction()
                        .replace(R.id.content_container, fragment, "PriveRiaNewOrderSummaryFragment")
                        .addToBackStack("PriveRiaNewOrderSummaryFragment")
                        .commit()
            }
            4 -> (target as EmailVerificationFragment).run { goBack() }
            // For type 5 the target is a function that takes the clicked view, which may be null.
            5 -> (target as ((View?) -> Unit)).invoke(v)
            6 -> (target as ManualDiagnosisFragment).run {
                // The toast is emitted before the progress signal, so observers see the message
                // first.
                viewModel.toastSignal.onNext(R.string.manual_diagnosis_to_report_diagnosis)
                viewModel.progressSignal.onNext(2059)
            }
            7 -> (target as SpeedTestFragment).run {
                viewModel.runTest()
                // The view can be null. In that case the test still runs but no spin plays;
                // otherwise the view turns one full rotation in 500 ms.
                v?.animate()?.run {
                    rotationBy(360f)
                    duration = 500
                    start()
                }
            }
            8 -> (target as ((AccountOption.Option, Any?, Int) -> Unit)).invoke(AccountOption.Option.LOST_CARD, null, Int.MAX_VALUE)
            // Back navigation goes through the hosting activity. requireActivity throws if the
            // fragment is detached.
            9 -> (target as SphereActivatePassportFragment).requireActivity().onBackPressed()
            else -> (target as PaymentMethodsAdapter).run {
                (addPaymentMethodArgs as MutableLiveData).value = addCardArgs
            }
        }
    }

}
