/*
 * Both members read the same key, once as an RCPayload gate and once as a
 * MultisimDashboardPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.MultisimDashboardPayLoad

interface MultiSimDashboardRC {

    @get: Config(key = "multisim_dashboard_enabled", checkUser = true)
    val isMultisimDashboardEnabled: Boolean

    @get: Config(key = "multisim_dashboard_enabled")
    val multisimDashboardPayLoad: MultisimDashboardPayLoad
}
