package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Only a start time is carried, with no end, and it is required.
 */
data class ShopTabHighlightPayload(
    @b("start_date_timestamp") val startDateTimestamp: Long
)
