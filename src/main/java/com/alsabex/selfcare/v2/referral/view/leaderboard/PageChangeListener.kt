/*
 * Keeps the tab indicator in step with the pager's scroll and returns the screen to the top when a
 * page is selected.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.viewpager.widget.ViewPager

class PageChangeListener(
    private val fragment: LeaderboardFragment,
    private val count: Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // No-op
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val tab = fragment.binding
        // Integer width per tab: 900 px over 3 tabs gives 300, so position 1 at offset 0.5 puts
        // the indicator at 466.
        val y = (tab.tabLayout.width / count)
        tab.tabIndicator.x = (position + positionOffset) * y + 16
    }

    override fun onPageSelected(position: Int) {
        fragment.binding.coordinatorLayout.scrollTo(0, 0)
    }
}
