/*
 * Asks DashboardFileStore, through the application context, whether a saved dashboard exists.
 */
package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.util.DashboardFileStore

class CacheChecker {
    val hasCache: Boolean
        get() = DashboardFileStore.hasDashboardFile(AmApplication.context)
}
