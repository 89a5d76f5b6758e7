/*
 * Gson model for A/B test metadata: an abs string and two entry-point icon values, all nullable.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class AbTestMetadata(
    @SerializedName("abs")
    val abs: String? = null,
    @SerializedName("discover_entrypoint_icon")
    val discoverEntryPointIcon: String? = null,
    @SerializedName("bonus_entrypoint_icon")
    val bonusEntryPointIcon: String?= null
)
