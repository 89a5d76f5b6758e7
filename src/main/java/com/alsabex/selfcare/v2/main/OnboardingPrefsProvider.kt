/*
 * Fetches OnboardingPrefs on each call by asking the object that c_2.i gives for the stored
 * callbacks, with null for both extra arguments.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import onboarding.OnboardingPrefs

class OnboardingPrefsProvider(
    private val callbacks: ComponentCallbacks,
) : () -> OnboardingPrefs {
    override fun invoke(): OnboardingPrefs = c_2.i(callbacks).get<OnboardingPrefs>(OnboardingPrefs::class, null, null)
}
