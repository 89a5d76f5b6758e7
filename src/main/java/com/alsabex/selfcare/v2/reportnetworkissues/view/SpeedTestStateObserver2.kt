/*
 * Observer that, with type 0, lays out the speed-test panel of a ReportDiagnosisFragment for each
 * SpeedTestChoice value. With any other type it turns a FragmentConfig event into the first sheet
 * of a payment options activity. Each choice branch sets the cards, animations, note, footer title
 * and feature list, so the result does not depend on what the previous choice left. Values other
 * than the four choices change nothing. Two branches also read the current speedTestStatus, while
 * DiagnosisStateObserver updates noteText and primaryAnimation from the status side. owner and arg
 * are cast on every change and must match type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.paymentsheet.PaymentOptionContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.model.FragmentConfig
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel

class SpeedTestStateObserver2(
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
                    is ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided -> {
                        // Undecided shows the top card with the secondary animation, the feature
                        // list and the pre-test footer title, and keeps the bottom card and footer
                        // card hidden.
                        fragment.speedTestViewBinding.topCard.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.bottomCard.visibility = View.GONE
                        fragment.speedTestViewBinding.secondaryAnimation.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                        fragment.speedTestViewBinding.noteText.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.footerText.text =
                            fragment.getString(R.string.network_diagnosis_speed_test_title_pretest)
                        fragment.speedTestViewBinding.featureContainer.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.footerCard.visibility = View.GONE
                    }

                    is ReportNetworkIssuesViewModel.SpeedTestChoice.Declined -> {
                        // Declined hides both cards, both animations and the feature list, leaving
                        // only the note and the post-test title.
                        fragment.speedTestViewBinding.topCard.visibility = View.GONE
                        fragment.speedTestViewBinding.bottomCard.visibility = View.GONE
                        fragment.speedTestViewBinding.secondaryAnimation.visibility = View.GONE
                        fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                        fragment.speedTestViewBinding.noteText.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.footerText.text =
                            fragment.getString(R.string.network_diagnosis_speed_test_title_post)
                        fragment.speedTestViewBinding.featureContainer.visibility = View.GONE
                        fragment.speedTestViewBinding.footerCard.visibility = View.GONE
                    }

                    is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted -> {
                        fragment.speedTestViewBinding.topCard.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.bottomCard.visibility = View.GONE
                        fragment.speedTestViewBinding.secondaryAnimation.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                        fragment.speedTestViewBinding.footerText.text =
                            fragment.getString(R.string.network_diagnosis_speed_test_title_testing)
                        // The note hides only once the test is Ready, which matches
                        // DiagnosisStateObserver's rule for an Accepted choice.
                        if (viewModel.speedTestStatus.value is ReportNetworkIssuesViewModel.SpeedTestStatus.Ready) {
                            fragment.speedTestViewBinding.noteText.visibility = View.GONE
                        } else {
                            fragment.speedTestViewBinding.noteText.visibility = View.VISIBLE
                        }
                        fragment.speedTestViewBinding.featureContainer.visibility = View.GONE
                        fragment.speedTestViewBinding.footerCard.visibility = View.VISIBLE
                    }

                    is ReportNetworkIssuesViewModel.SpeedTestChoice.Pending -> {
                        // Pending shows both cards and the footer card. The primary animation
                        // appears only while the test is NotStarted, so a running or finished test
                        // keeps it hidden.
                        fragment.speedTestViewBinding.topCard.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.bottomCard.visibility = View.VISIBLE
                        fragment.speedTestViewBinding.secondaryAnimation.visibility = View.GONE
                        if (viewModel.speedTestStatus.value is ReportNetworkIssuesViewModel.SpeedTestStatus.NotStarted) {
                            fragment.speedTestViewBinding.primaryAnimation.visibility = View.VISIBLE
                        } else {
                            fragment.speedTestViewBinding.primaryAnimation.visibility = View.GONE
                        }
                        fragment.speedTestViewBinding.footerText.text =
                            fragment.getString(R.string.network_diagnosis_speed_test_title_post)
                        // The note is hidden here whatever the status is, but while the choice
                        // stays Pending, a later status change handled by DiagnosisStateObserver
                        // shows it again.
                        fragment.speedTestViewBinding.noteText.visibility = View.GONE
                        fragment.speedTestViewBinding.featureContainer.visibility = View.GONE
                        fragment.speedTestViewBinding.footerCard.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Any type other than 0 expects a PaymentOptionsActivity owner and a
                // PaymentOptionContract.Args arg. When getContentIfNotHandled returns null, the
                // ?.let makes no transition.
                val activity = owner as PaymentOptionsActivity
                val args = arg as PaymentOptionContract.Args
                ((value as BaseSheetViewModel.Event<*>).getContentIfNotHandled() as FragmentConfig?)?.let {
                    // The add-payment-method sheet opens only when there are no saved payment
                    // methods and Google Pay is not ready. An empty list with Google Pay ready
                    // still goes to SelectSavedPaymentMethod.
                    activity.viewModel.transitionTo(
                        if (args.paymentMethods.isEmpty() && !it.isGooglePayReady) PaymentOptionsViewModel.TransitionTarget.AddPaymentMethodSheet(it)
                        else PaymentOptionsViewModel.TransitionTarget.SelectSavedPaymentMethod(it)
                    )
                }
            }
        }
    }
}
