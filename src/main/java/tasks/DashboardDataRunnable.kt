package tasks

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.v2.dashboard.DashboardFragment

/**
 * Hands loaded dashboard data to the dashboard screen's cards. Kind 2 is the dashboard data
 * delivery; the screen may have left while the run was posted, and then nothing is shown.
 */
class DashboardDataRunnable(
    private val kind: Int,
    private val fragment: DashboardFragment,
    private val data: DashboardResponse
) : Runnable {

    override fun run() {
        if (kind != 2 || !fragment.isAdded) return
        fragment.onDashboardDataReceived(data)
    }
}
