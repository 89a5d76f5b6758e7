/*
 * Reacts to each page selection in the onboarding pager by reading the item count of the
 * fragment's adapter.
 */
package com.alsabex.selfcare.v2.racetozero.view

import androidx.viewpager2.widget.ViewPager2

class OnboardingPageChangeCallback(val fragment: RTZOnboardingFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.adapter.itemCount
    }
}
