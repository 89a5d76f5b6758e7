/*
 * An ElapsedTimeTask whose code decides both what values is cast to and what happens. Code 0
 * completes the profile-details onboarding step on an NCLOnBoardingFragmentName. Any other code
 * hides the progress of an EntertainerViewModel.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Intent
import android.view.View
import analytics.AnalyticsTracker
import androidx.compose.ui.input.pointer.q_2
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import tasks.ElapsedTimeTask

class OnboardingCompleteRunnable(private val code: Int, private val values: Any?) : ElapsedTimeTask {

    override fun run() {
        when (code) {
            0 -> {
                (values as NCLOnBoardingFragmentName).apply {
                    progressDialog?.dismiss()
                    // Clearing the field after dismiss means later checks see no open dialog.
                    progressDialog = null
                    AnalyticsTracker.logEvent("updateProfileDetailsOnboarding",
                            "Onboarding",
                            "Profile Details Updated",
                            "",
                            0)
                    // With the NCL onboarding flag on, the host navigator moves on to fragment
                    // type 10035. Otherwise the current activity finishes and the home activity
                    // starts with IS_FROM_ONBOARDING_CHOICE set.
                    if (FeatureFlags.getInstance().isNCLOnboardingEnabled()){
                        activityListener?.createFragmentByType(10035, false)
                    } else {
                        activity?.finish()
                        val intent = Intent()
                        q_2.setHomeActivity(requireContext(), intent, false)
                        intent.putExtra("IS_FROM_ONBOARDING_CHOICE", true)
                        startActivity(intent)
                    }
                }
            }
            else -> (values as EntertainerViewModel).progressVisibility.value = View.GONE
        }
    }
}
