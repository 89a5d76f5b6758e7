/*
 * Gson model holding a resume flag and a chat duration; both are null when not set.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ZendeskPayload (
    @SerializedName("enable_resume")
    val enableResume: Boolean? = null,
    @SerializedName("chat_duration")
    val chatDuration:Long? = null
)
