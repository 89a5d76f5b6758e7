package com.alsabex.instrumentation.service.model

import androidx.annotation.Keep
import instrumentation.StreamActivity
import com.google.gson.annotations.SerializedName as b

/**
 * timestamp defaults to the wall-clock time, in epoch milliseconds, at the moment the instance is
 * built.
 */
@Keep
data class ClickStreamInfo(
    @field:b("timestamp") var timestamp: Long = System.currentTimeMillis(),
    @field:b("activity") var activity: StreamActivity
)
