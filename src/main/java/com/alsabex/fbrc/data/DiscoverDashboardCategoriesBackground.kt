/*
 * Gson model mapping the "movies", "events", "weekly_pack" and "discover_now" keys to optional
 * background strings, each null when its key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class DiscoverDashboardCategoriesBackground(
    @SerializedName("movies")
    val moviesBg: String? = null,

    @SerializedName("events")
    val eventsBg: String? = null,

    @SerializedName("weekly_pack")
    val weeklyPackBg: String? = null,

    @SerializedName("discover_now")
    val discoverNowBg: String? = null
)
