/*
 * Gson model with an optional minimum supported version and an A/B test key that defaults to
 * "dashboardRevamp".
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class DashboardRevampPayLoad(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null,

    @SerializedName("ab_test")
    val abTest : String? = "dashboardRevamp",
)
