/*
 * Maps each SpeedTestChoice onto the speed test card: which parts are visible and which footer
 * title is shown. Two views also depend on the current speedTestStatus, read only when the choice
 * changes, so a status change alone does not update them here.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class SpeedTestStateObserver(val fragment: NetworkDiagnosisFragment, val viewModel: ReportNetworkIssuesViewModel) : Observer<ReportNetworkIssuesViewModel.SpeedTestChoice?> {
	override fun onChanged(choice: ReportNetworkIssuesViewModel.SpeedTestChoice?) {
		with(fragment) {
			with(viewModel) {
				// Expects a non-null value; the cast fails if the LiveData holds null.
				val choice = choice as ReportNetworkIssuesViewModel.SpeedTestChoice

				speedTestViewBinding.topCard.isVisible = choice != ReportNetworkIssuesViewModel.SpeedTestChoice.Declined
				// Undecided gets the pretest title, any Accepted the testing title, and every
				// other choice the post-test title.
				speedTestViewBinding.footerText.text = when (choice) {
					ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided -> getString(R.string.network_diagnosis_speed_test_title_pretest)
					is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted -> getString(R.string.network_diagnosis_speed_test_title_testing)
					else -> {
						getString(R.string.network_diagnosis_speed_test_title_post)
					}
				}
				// Hidden while Pending, or while Accepted with status Ready; Accepted with
				// NotStarted keeps the note visible.
				speedTestViewBinding.noteText.isVisible =
					!(choice == ReportNetworkIssuesViewModel.SpeedTestChoice.Pending ||
						(choice is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted && speedTestStatus.value is ReportNetworkIssuesViewModel.SpeedTestStatus.Ready))
				speedTestViewBinding.featureContainer.isVisible = choice == ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided
				speedTestViewBinding.footerCard.isVisible =
					choice == ReportNetworkIssuesViewModel.SpeedTestChoice.Pending ||
						choice is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
				speedTestViewBinding.bottomCard.isVisible = choice is ReportNetworkIssuesViewModel.SpeedTestChoice.Pending
				speedTestViewBinding.secondaryAnimation.isVisible =
					choice == ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided ||
						choice is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
				// Only Pending with status NotStarted shows this animation; Undecided and Accepted
				// show secondaryAnimation instead.
				speedTestViewBinding.primaryAnimation.isVisible =
					choice == ReportNetworkIssuesViewModel.SpeedTestChoice.Pending &&
						speedTestStatus.value is ReportNetworkIssuesViewModel.SpeedTestStatus.NotStarted
			}
		}
	}
}
