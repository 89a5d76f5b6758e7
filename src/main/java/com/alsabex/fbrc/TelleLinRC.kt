package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.TelleLinPayLoad

interface TelleLinRC {

    @Config(key = "dream_plan_details")
    fun getTelleLinPayLoad(): TelleLinPayLoad?

    /** App id of the provider of the dream plan learn-more page. */
    @get:Config(key = "dream_plan_sdk_app_id")
    val sdkAppId: Long

    /** App key of the provider of the dream plan learn-more page. */
    @get:Config(key = "dream_plan_sdk_app_key")
    val sdkAppKey: String
}
