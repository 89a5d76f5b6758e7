/*
 * Passes swipe-to-refresh to the fragment's view model, cast to NotificationViewModel, which then
 * syncs notifications.
 */
package com.alsabex.selfcare.ui.notification

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel

class NotificationRefreshListener(
    private val notificationFragment: NotificationFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        (notificationFragment.viewModel as NotificationViewModel).syncNotifications()
    }
}
