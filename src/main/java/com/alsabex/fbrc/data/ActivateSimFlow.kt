package com.alsabex.fbrc.data

import ys.b

/**
 * activateSimUrl may be null even when enabled is true.
 */
class ActivateSimFlow(
    @b("enabled")
    val enabled:Boolean,
    @b("activate_sim_url")
    val activateSimUrl:String?,
)
