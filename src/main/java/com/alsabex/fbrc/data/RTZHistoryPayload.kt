/*
 * Maps a history notice from JSON: an enabled flag that defaults to false, and a nullable title,
 * message and url.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The month is nullable, yet it defaults to 0, not null, when the constructor call leaves it out.
 */
data class RTZHistoryPayload(
    @SerializedName("enabled")
    val enabled: Boolean = false,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("month")
    val month: Int? = 0,
)
