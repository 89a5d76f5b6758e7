/*
 * Updates the speed test views, with scope choosing both the screen and the meaning of the
 * observed value. Scope 0 expects a SpeedTestStatus on a NetworkDiagnosisFragment and sets the
 * visibility of the footer, info, note and animation from that status and the view model's current
 * speed test choice. Any other scope expects a nullable Float speed on a ReportDiagnosisFragment
 * and shows it with two decimals, along with a rating badge text and colour.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

/**
 * Observes speed test status (scope 0) or measured speed (any other scope) and updates the speed test views
 */
internal class SpeedTestObserver(
    private val fragment: BaseFragment,
    private val model: ReportNetworkIssuesViewModel,
    private val scope: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (scope) {
            0 -> {
                // These casts throw ClassCastException if the fragment or the value does not match
                // the scope.
                val networkFragment = fragment as NetworkDiagnosisFragment
                val status = t as ReportNetworkIssuesViewModel.SpeedTestStatus

                // The footer and info texts swap: info shows only while the test is running, and
                // the footer shows in every other status.
                if (status is ReportNetworkIssuesViewModel.SpeedTestStatus.Running) {
                    networkFragment.speedTestViewBinding.footerText.isVisible = false
                    networkFragment.speedTestViewBinding.infoText.isVisible = true
                } else {
                    networkFragment.speedTestViewBinding.footerText.isVisible = true
                    networkFragment.speedTestViewBinding.infoText.isVisible = false
                }

                // The note is hidden only when the status is Ready and the user has accepted the
                // speed test; a null choice counts as not accepted.
                networkFragment.speedTestViewBinding.noteText.isVisible =
                    status !is ReportNetworkIssuesViewModel.SpeedTestStatus.Ready
                        || model.speedTestChoice.value !is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted

                // The animation shows only before the test starts and while the choice is still
                // Pending.
                networkFragment.speedTestViewBinding.primaryAnimation.isVisible =
                    status is ReportNetworkIssuesViewModel.SpeedTestStatus.NotStarted
                        && model.speedTestChoice.value is ReportNetworkIssuesViewModel.SpeedTestChoice.Pending
            }
            else -> {
                val reportFragment = fragment as ReportDiagnosisFragment
                // Example: a speed of 12.345 is shown as 12.35 by the %.2f format, which uses the
                // default locale's decimal separator.
                val speed = t as Float?

                reportFragment.speedTestViewBinding.titleText.text = speed?.let { String.format("%.2f", it) } ?: "-"
                // Each branch checks below 1, then below 5: 0.8 rates poor, 3.5 rates ok, and 5.0
                // rates great.
                reportFragment.speedTestViewBinding.badgeText.text =
                    reportFragment.getString(
                        when {
                            speed!! < 1f -> R.string.network_diagnosis_speed_test_network_rating_poor
                            speed < 5f -> R.string.network_diagnosis_speed_test_network_rating_ok
                            else -> R.string.network_diagnosis_speed_test_network_rating_great
                        }
                    )

                // The colour uses the same two cut points as the badge text, so poor, ok and great
                // pair with uiErr, circlesPrimary and uiSuccess.
                reportFragment.speedTestViewBinding.badgeText.setTextColor(
                    ContextCompat.getColor(
                        reportFragment.requireContext(),
                        when {
                            speed < 1f-> R.color.uiErr
                            speed < 5f -> R.color.circlesPrimary
                            else -> R.color.uiSuccess
                        }
                    )
                )
            }
        }
    }

}
