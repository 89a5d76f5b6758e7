package com.alsabex.selfcare.v2.quiltV2.view

class PageSelectRunnable(private val fragment: DashboardPagerFragment, private val position: Int, private val tag: String) : Runnable {
    override fun run() {
        fragment.viewPager.setCurrentItem(position, true)
        // When findFragmentAt gives null, the tag is dropped and only the page change happens.
        val page = fragment.dashboardPagerAdapter.findFragmentAt(position)
        if (page != null) {
            // The tag is stored as well as scrolled to, so it remains on the page after this call.
            page.selectedTag = tag
            page.updateScrollState(tag)
        }
    }
}
