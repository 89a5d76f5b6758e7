package com.alsabex.selfcare.v2.dashboard

import api.result.ApiResult
import app.di4.InternalOperationResult
import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.selfcare.dashboard.telco.repo.Result

/**
 * Shows the dashboard's error state for a failed load: stops the refresh indicator and hands the
 * failure to the dashboard view.
 */
class DashboardErrorRunnable(
    private val kind: Int,
    private val resource: Result<*>,
    private val fragment: DashboardFragment
) : Runnable {

    override fun run() {
        // The fragment may have left the screen during the delay.
        if (kind != 0 || !fragment.isAdded) return
        fragment.dashboardView.refreshLayout.isRefreshing = false
        fragment.dashboardView.showError(fragment.errorTitle, fragment.dataAvailable, InternalOperationResult.fromTransport(ApiResult.fromException(resource.throwable as? BaseApiException)))
    }
}
