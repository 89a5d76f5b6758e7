/*
 * Asks ActivityManager for this process's own memory state and reports whether its importance is
 * exactly foreground, logging each answer; the background callback does nothing.
 */
package appstate

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import logging.Logger2

class AppStateMonitor : AppStateProvider {
    @Synchronized
    override fun isAppInForeground(): Boolean {
        val info = RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        val appInForeground = info.importance == IMPORTANCE_FOREGROUND
        Logger2.tag("AppStateController").log("App in foreground: $appInForeground")
        return appInForeground
    }

    override fun onAppBackground() {
    }
}
