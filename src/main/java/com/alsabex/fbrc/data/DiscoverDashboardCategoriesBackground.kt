package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each category background is optional and is null when not supplied.
 */
data class DiscoverDashboardCategoriesBackground(
    @JsonName("movies")
    val moviesBg: String? = null,

    @JsonName("events")
    val eventsBg: String? = null,

    @JsonName("weekly_pack")
    val weeklyPackBg: String? = null,

    @JsonName("discover_now")
    val discoverNowBg: String? = null
)
