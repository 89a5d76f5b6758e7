package com.alsabex.selfcare.v2.main.onboarding

import onboarding.OnboardingPrefs

/**
 * Keeps track of the dashboard onboarding in the onboarding preferences: whether it was shown and
 * whether the user went through it.
 */
class OnboardingManager(
    private val prefs: OnboardingPrefs,
    val layouts: OnboardingLayouts
) {

    fun shouldShowOnboarding(): Boolean = !prefs.getBoolean(KEY_SHOWN, false)

    fun markOnboardingShown() {
        prefs.putBoolean(KEY_SHOWN, true)
    }

    fun onOnboardingCompleted() {
        prefs.putBoolean(KEY_COMPLETED, true)
    }

    /**
     * Runs [showGuides] once the menu items have a position, unless the user already completed
     * the onboarding.
     */
    fun startOnboarding(showGuides: () -> Unit) {
        if (!prefs.getBoolean(KEY_COMPLETED, false) && layouts.getLayouts().isNotEmpty()) {
            showGuides()
        }
    }

    companion object {
        private const val KEY_SHOWN = "dashboard_onboarding_shown"
        private const val KEY_COMPLETED = "dashboard_onboarding_completed"
    }
}
