/*
 * Forwards each swipe-to-refresh gesture to the fragment's requestData, with no checks or state of
 * its own.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VelriVelRefreshListener(
    val fragment: VelriVelFragment,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.requestData()
    }
}
