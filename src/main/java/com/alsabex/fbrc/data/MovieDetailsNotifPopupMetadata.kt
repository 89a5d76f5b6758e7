/*
 * Optional "trigger_count" integer read from JSON; null when the key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MovieDetailsNotifPopupMetadata(
    @SerializedName("trigger_count")
    val triggerCount: Int? = null,
)
