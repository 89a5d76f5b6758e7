package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable, so callers must handle a missing value.
 */
data class ZendeskPayload (
    @JsonName("enable_resume")
    val enableResume: Boolean? = null,
    @JsonName("chat_duration")
    val chatDuration:Long? = null
)
