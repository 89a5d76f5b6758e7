/*
 * Runnable that smoothly scrolls the pager fragment's view pager to a fixed position.
 */
package com.alsabex.selfcare.v2.subscriptions.view

class PagerPageSelector(private val pager: SubscriptionsPagerFragment, private val position: Int) : Runnable {
    override fun run() {
        pager.viewPager.setCurrentItem(position, true)
    }
}
