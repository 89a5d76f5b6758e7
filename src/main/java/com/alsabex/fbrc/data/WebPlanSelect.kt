/*
 * Describes plan selection on the web: an enabled flag plus separate endpoints for guest users and
 * logged-in users, each giving one URL per environment.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class WebPlanSelect(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("plan_selection_url_guest")
    val planSelectUrlGuest: EndPoint,
    @SerializedName("plan_selection_url_logged_in")
    val planSelectLoggedUrl: EndPoint
) {
    /**
     * The JSON keys here mix snake case and camel case, so the incoming key must be exactly
     * "preProd".
     */
    data class EndPoint(
        @SerializedName("staging")
        val staging: String,
        @SerializedName("production")
        val production: String,
        @SerializedName("preProd")
        val preProd: String
    )
}
