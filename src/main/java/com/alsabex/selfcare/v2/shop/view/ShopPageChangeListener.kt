/*
 * Reports each newly selected shop page to analytics as a nav-bar click, using that page's title.
 * Scroll callbacks are ignored, and nothing is tracked while the fragment has no pager adapter.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.viewpager.widget.ViewPager

class ShopPageChangeListener(private val fragment: ShopFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        fragment.pagerAdapter?.let { adapter ->
            fragment.analytics.value.trackNavBarClick(adapter.getPageTitle(position).toString())
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
