package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.v2.main.onboarding.OnboardingLayouts

/** Onboarding-layout coordinates from the activity's bottom-nav menu items. */
class MainOnboardingCoordinates(
    private val activity: MainActivity
) : OnboardingLayouts {
    /**
     * Nothing is cached here; each call asks the bottom navigation view again.
     */
    override fun getLayouts(): Map<Int, Triple<Int, Int, Float>> = activity.bottomNavigationView.getMenuItemsCoordinates()
}
