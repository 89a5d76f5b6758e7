/*
 * Loads the saved dashboard on its own thread and reports the result to the callback, so the
 * callback runs off the calling thread. An existing file leads to onSuccess with the response
 * marked as cached. A missing file or any load failure leads to onError.
 */
package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.DashboardDoneCallback
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.DashboardFileStore
import logging.Logger2
import dashboard.DashboardCallback
import java.io.FileNotFoundException

class LoadCachedDashboardThread(
    private val cacheChecker: CacheChecker,
    callback: DashboardDoneCallback
) : Thread() {
    private val callback: DashboardDoneCallback = callback

    override fun run() {
        if (cacheChecker.hasCache) {
            try {
                val dashboardResponse =
                    DashboardFileStore.loadDashboard(AmApplication.context) as DashboardResponse?
                Logger2.log("Dashboard data has been loaded from cache. Is null : ${dashboardResponse == null}")
                // A null load calls neither onSuccess nor onError, so the caller gets no reply at
                // all.
                if (dashboardResponse != null) {

                    dashboardResponse.markCached()
                    // An exception thrown inside onSuccess is caught below, and the same callback
                    // then also gets onError.
                    callback.onSuccess(dashboardResponse)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(e)
            }
        } else {
            Logger2.warn("Cache file not found")
            callback.onError(FileNotFoundException("No Cache file found!"))
        }
    }
}
