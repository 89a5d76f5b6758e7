/*
 * Pull-to-refresh on the SIM activation screen reloads its page, starting again from startUrl.
 */
package com.alsabex.selfcare.ui.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SimActivationRefreshListener(private val activity: SimActivationActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadValidUrl(activity.startUrl)
    }
}
