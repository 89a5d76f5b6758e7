/*
 * Forwards swipe-to-refresh gestures to the renderer's current strategy, and does nothing while
 * none is set.
 */
package profile.render

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val renderer: ProfileRenderer) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        renderer.strategy?.reload()
    }
}
