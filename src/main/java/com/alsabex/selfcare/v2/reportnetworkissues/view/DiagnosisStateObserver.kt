/*
 * Observer shared by two screens and chosen by type. With 0 it shows or hides speed-test views of
 * a ReportDiagnosisFragment as the speed-test status changes. With any other type it passes
 * transition events to a payment options activity. owner and arg are untyped and cast on each
 * change, so a pair that does not match type throws ClassCastException at the first delivery.
 * SpeedTestStateObserver2 also writes these views, so the observer that runs last sets their final
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.paymentsheet.PaymentOptionContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel

class DiagnosisStateObserver(
    private val type: Int,
    private val owner: Any,
    private val arg: Any
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val fragment = owner as ReportDiagnosisFragment
                val viewModel = arg as ReportNetworkIssuesViewModel
                when (value) {
                    is ReportNetworkIssuesViewModel.SpeedTestStatus.Running -> {
                        // The info text replaces the footer text only while the test is Running.
                        fragment.speedTestViewBinding.footerText.visibility = View.GONE
                        fragment.speedTestViewBinding.infoText.visibility = View.VISIBLE
                    }

                    else -> {
                        fragment.speedTestViewBinding.footerText.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.infoText.visibility = View.GONE
                    }
                }
                when (value){
                    is ReportNetworkIssuesViewModel.SpeedTestStatus.Ready -> {
                        // The note is hidden only when the status is Ready and the choice is
                        // Accepted; Ready with Pending or Undecided still shows it.
                        if (viewModel.speedTestChoice.value is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted) {
                            fragment.speedTestViewBinding.noteText.visibility = View.GONE
                        } else {
                            fragment.speedTestViewBinding.noteText.visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        fragment.speedTestViewBinding.noteText.visibility = View.VISIBLE
                    }
                }
                when (value) {
                    is ReportNetworkIssuesViewModel.SpeedTestStatus.NotStarted -> {
                        // The primary animation shows only for NotStarted together with Pending,
                        // the same rule SpeedTestStateObserver2 applies from the choice side, so
                        // either order of updates gives the same result.
                        if (viewModel.speedTestChoice.value is ReportNetworkIssuesViewModel.SpeedTestChoice.Pending) {
                            fragment.speedTestViewBinding.primaryAnimation.visibility = View.VISIBLE
                        } else {
                            fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                        }
                    }

                    else -> {
                        fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                    }
                }
            }

            else -> {
                val activity = owner as PaymentOptionsActivity
                // The ?.let skips the call when getContentIfNotHandled returns null; otherwise the
                // bundle carries the starter args and the target's fragment config.
                val args = arg as PaymentOptionContract.Args
                ((value as BaseSheetViewModel.Event<*>).getContentIfNotHandled() as PaymentOptionsViewModel.TransitionTarget?)?.let {
                    // onTransitionTarget is a private member of the SDK's activity.
                    PaymentOptionsActivity::class.java.getDeclaredMethod("onTransitionTarget", PaymentOptionsViewModel.TransitionTarget::class.java, Bundle::class.java)
                        .apply { isAccessible = true }
                        .invoke(activity, it, bundleOf(BaseSheetActivity.EXTRA_STARTER_ARGS to args, BaseSheetActivity.EXTRA_FRAGMENT_CONFIG to it.fragmentConfig))
                }
            }
        }
    }
}
