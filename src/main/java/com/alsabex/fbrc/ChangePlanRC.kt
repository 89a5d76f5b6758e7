/*
 * Reads change_plan_au_dashboard_card twice: once as a Boolean flag with checkUser set, and once
 * as a nullable plan payload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ChangePlanPayLoad

interface ChangePlanRC {

    @Config(key = "change_plan_au_dashboard_card", checkUser = true)
    fun isChangePlanEnabled(): Boolean

    @Config(key = "change_plan_au_dashboard_card")
    fun getChangePlanPayLoad(): ChangePlanPayLoad?
}
