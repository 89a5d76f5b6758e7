/*
 * One key is read both as a per-user RCPayload gate and as a VersionCheckPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.VersionCheckPayload

interface RollingLogsRC {
    @get:Config("rolling_logs", checkUser = true)
    val isRollingLogsEnabled: Boolean

    @get:Config("rolling_logs")
    val minVerCodeAllowed: VersionCheckPayload
}
