/*
 * Pairs a StreamActivity with a millisecond timestamp that defaults to the current wall-clock time
 * when the constructor gets none.
 */
package com.alsabex.instrumentation.service.model

import androidx.annotation.Keep
import instrumentation.StreamActivity
import com.google.gson.annotations.SerializedName

@Keep
data class ClickStreamInfo(
    @field:SerializedName("timestamp") var timestamp: Long = System.currentTimeMillis(),
    @field:SerializedName("activity") var activity: StreamActivity
)
