/*
 * Groups one per-user flag with three payload objects, each taken from its own key and parsed by
 * Gson.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ActivateSimFlow
import com.alsabex.fbrc.data.SNSLoginEnabled
import com.alsabex.fbrc.data.WebPlanSelect

interface LoginRC {

    @get:Config("email_authentication", checkUser = true)
    val isEmailLoginEnabled: Boolean

    /**
     * Without checkUser, every user gets the same parsed object.
     */
    @get:Config("sns_login_enabled")
    val snsLoginEnabled: SNSLoginEnabled

    @get:Config("web_plan_select")
    val webPlanSelect: WebPlanSelect

    @get:Config("activate_sim_flow_v2")
    val activateSimFlow: ActivateSimFlow
}
