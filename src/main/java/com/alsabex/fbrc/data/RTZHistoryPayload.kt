package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

data class RTZHistoryPayload(
    @b("enabled")
    val enabled: Boolean = false,

    @b("title")
    val title: String? = null,

    @b("message")
    val message: String? = null,

    @b("url")
    val url: String? = null,

    @b("month")
    val month: Int? = 0,
)
