/*
 * Every call creates a new GuestOnboardingDialog and commits it under the tag GuestOnboarding.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog

class ShowGuestOnboardingAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val dialog = GuestOnboardingDialog()
        // commit() throws once the activity's state has been saved, so this must run while the
        // activity is active.
        activity.supportFragmentManager.beginTransaction()
            .add(dialog, "GuestOnboarding")
            .commit()
    }
}
