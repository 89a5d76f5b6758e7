/*
 * Reads dashboard_revamp_enabled twice: once as a Boolean with checkUser set, and once as a
 * nullable DashboardRevampPayLoad.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.DashboardRevampPayLoad

interface DashboardRevampRC {

    /**
     * Return true will show the dashboard revamp
     */
    @Config(key = "dashboard_revamp_enabled", checkUser = true)
    fun isDashboardRevampEnabled(): Boolean

    /**
     * This reads the same key as the flag above, but returns the payload instead of a Boolean.
     */
    @Config(key = "dashboard_revamp_enabled")
    fun getDashboardRevampPayLoad(): DashboardRevampPayLoad?
}
