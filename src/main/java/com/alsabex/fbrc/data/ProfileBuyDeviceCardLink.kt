package com.alsabex.fbrc.data

import ys.b

/**
 * url defaults to null, so the no-argument constructor carries no link.
 */
data class ProfileBuyDeviceCardLink(
    @b("url")
    val url: String? = null,
)
