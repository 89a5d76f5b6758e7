/*
 * Decides from remote config values whether rolling logs are enabled for this app version.
 */
package app.logging.rolling

import app.prefs.CredentialsPreferences
import com.alsabex.fbrc.RollingLogsRC
import logging.Logger2

class RollingLogsGate(
    val analyticsLogger: CredentialsPreferences,
    val rollingLogRc: RollingLogsRC
) {
    fun isVersionSupported(): Boolean {
        val minSupportedVersion = rollingLogRc.minVerCodeAllowed.minSupportedVersion
        // A missing minimum version turns rolling logs off.
        if (minSupportedVersion == null) {
            Logger2.i("rollingLogRc.getMinVerCodeAllowed().minSupportedVersion is null")
            return false
        }
        val minVer = minSupportedVersion.toInt()
        val appVersion = analyticsLogger.appVersion
        // All three conditions must hold. For example, a minimum of 120 with app version 119
        // returns false.
        return rollingLogRc.isRollingLogsEnabled && appVersion >= minVer && minVer > -1
    }
}
