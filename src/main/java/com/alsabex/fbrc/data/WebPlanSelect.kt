package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

data class WebPlanSelect(
    @JsonName("enabled")
    val enabled: Boolean,
    @JsonName("plan_selection_url_guest")
    val planSelectUrlGuest: EndPoint,
    @JsonName("plan_selection_url_logged_in")
    val planSelectLoggedUrl: EndPoint
) {
    /**
     * Holds one URL per environment. The preProd key is camelCase, unlike the snake_case keys
     * above.
     */
    data class EndPoint(
        @JsonName("staging")
        val staging: String,
        @JsonName("production")
        val production: String,
        @JsonName("preProd")
        val preProd: String
    )
}
