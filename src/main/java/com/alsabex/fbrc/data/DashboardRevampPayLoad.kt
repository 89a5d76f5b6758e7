package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * abTest defaults to "dashboardRevamp" only when it is not supplied, and it can still be null.
 */
data class DashboardRevampPayLoad(
    @JsonName("min_supported_version")
    val minSupportedVersion: Int? = null,

    @JsonName("ab_test")
    val abTest : String? = "dashboardRevamp",
)
