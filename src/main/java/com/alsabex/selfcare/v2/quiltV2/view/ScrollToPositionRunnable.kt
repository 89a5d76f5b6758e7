/*
 * Smoothly scrolls the quilt list so the target item snaps to the top, attaching the fragment's
 * scroll listener first so it sees this scroll.
 */
package com.alsabex.selfcare.v2.quiltV2.view

class ScrollToPositionRunnable(private val fragment: QuiltV2Fragment, private val position: Int) : Runnable {
    override fun run() {
        val scroller = VerticalSmoothScroller(fragment.requireContext())
        scroller.targetPosition = position
        // Remove before adding so the listener is registered only once
        fragment.rv.removeOnScrollListener(fragment.scrollListener)
        fragment.rv.addOnScrollListener(fragment.scrollListener)
        fragment.rv.layoutManager?.startSmoothScroll(scroller)
    }
}
