package com.alsabex.fbrc.data

import ys.b

/**
 * url defaults to null, so an empty instance carries no link.
 */
data class ProfileChangeNumberCardLink(
    @b("url")
    val url: String? = null,
)
