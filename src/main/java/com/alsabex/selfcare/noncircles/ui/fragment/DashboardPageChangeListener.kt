/*
 * Keeps the Discover dashboard's tab indicator in step with a ViewPager and reports tab views.
 * While the user drags, onPageScrolled slides the fragment's tab_indicator across equal-width
 * slots, one slot per page. When a page settles, onPageSelected maps that page's type to an
 * instrumentation tab and passes it to the fragment's instrumentation.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import androidx.viewpager.widget.ViewPager
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import java.util.ArrayList

/**
 * Moves the Discover tab indicator while paging and tracks the selected tab.
 */
class DashboardPageChangeListener(private val fragment: DiscoverDashboardFragment,
                                  private val pagerItems: ArrayList<DiscoverDashboardFragment.DiscoverPagerItem>)
    : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        fragment.context?.let {
            if (pagerItems.size > 0) {
                // Each slot is the screen width divided by the page count: 1080 px over 3 pages
                // gives 360, so position 1 with offset 0.5 places the indicator at 540; the size
                // check above avoids dividing by zero.
                val width = ViewUtils.getScreenWidth(it) / pagerItems.size
                fragment.tab_indicator.x = (position + positionOffset) * width
            }
        }
    }

    override fun onPageSelected(position: Int) {
        val pageType = pagerItems[position].pageType
        // The when is used as a value without an else, so it must cover every SubPage; a new page
        // type needs a branch here.
        val tab = when (pageType) {
            DiscoverDashboardFragment.SubPage.TODAY -> DiscoverInstrumentation.Tab.Today
            DiscoverDashboardFragment.SubPage.MOVIES -> DiscoverInstrumentation.Tab.Movies
            DiscoverDashboardFragment.SubPage.EVENTS -> DiscoverInstrumentation.Tab.Events
        }
        fragment.instrumentation.trackTabView(tab)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
