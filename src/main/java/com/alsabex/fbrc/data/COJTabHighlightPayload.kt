package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

data class COJTabHighlightPayload(
    @b("display_day")
    val displayDay: Int
)
