/*
 * Gson model holding the integer display_day value for a tab highlight.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class COJTabHighlightPayload(
    @SerializedName("display_day")
    val displayDay: Int
)
