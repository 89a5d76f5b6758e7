/*
 * Gson model of whether SIM activation is enabled, plus its optional URL.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ActivateSimFlow(
    @SerializedName("enabled")
    val enabled:Boolean,
    @SerializedName("activate_sim_url")
    val activateSimUrl:String?,
)
