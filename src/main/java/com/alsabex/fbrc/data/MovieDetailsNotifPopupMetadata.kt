package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * triggerCount is nullable with no range check, so zero or negative values pass through.
 */
data class MovieDetailsNotifPopupMetadata(
    @b("trigger_count")
    val triggerCount: Int? = null,
)
