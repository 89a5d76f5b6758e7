package com.alsabex.fbrc.data

import ys.b

data class COJTabHighlightPayload(
    @b("display_day")
    val displayDay: Int
)
