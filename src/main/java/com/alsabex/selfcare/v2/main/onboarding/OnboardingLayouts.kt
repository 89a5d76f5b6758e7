package com.alsabex.selfcare.v2.main.onboarding

/**
 * Gives the on-screen position of each bottom-menu item, keyed by item id: x, y and the radius of
 * the highlight around it.
 */
interface OnboardingLayouts {
    fun getLayouts(): Map<Int, Triple<Int, Int, Float>>
}
