package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * activateSimUrl may be null even when enabled is true.
 */
class ActivateSimFlow(
    @b("enabled")
    val enabled:Boolean,
    @b("activate_sim_url")
    val activateSimUrl:String?,
)
