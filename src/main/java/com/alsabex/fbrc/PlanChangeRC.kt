/*
 * One ExploreTabWebUrlPayLoad object, parsed by Gson from the plan_update_url key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ExploreTabWebUrlPayLoad

interface PlanChangeRC {
    @get:Config("plan_update_url")
    val siteUrlPayLoad: ExploreTabWebUrlPayLoad
}
