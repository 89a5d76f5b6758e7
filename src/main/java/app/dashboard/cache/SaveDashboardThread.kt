/*
 * Writes the given dashboard to "dashboard.txt" through DashboardFileStore on a separate thread.
 * Failures are only printed, so callers learn nothing.
 */
package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.DashboardFileStore

class SaveDashboardThread(private val response: DashboardResponse) : Thread() {

    override fun run() {
        try {
            DashboardFileStore.saveDashboard(
                AmApplication.context, response, "dashboard.txt"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
