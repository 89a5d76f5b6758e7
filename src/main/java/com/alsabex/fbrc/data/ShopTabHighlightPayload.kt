/*
 * Carries the start timestamp, read as a Long from the start_date_timestamp JSON key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ShopTabHighlightPayload(
    @SerializedName("start_date_timestamp") val startDateTimestamp: Long
)
