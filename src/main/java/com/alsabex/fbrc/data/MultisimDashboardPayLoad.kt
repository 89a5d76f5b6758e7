/*
 * Optional "min_supported_version" integer read from JSON; null when the key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MultisimDashboardPayLoad(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null
)
