package com.alsabex.fbrc.data

import ys.b

/**
 * Plain class: instances compare by reference, and defaultUrl must always be non-null.
 */
class LoyaltyUrlPayLoad(
    @b("default_url")
    val defaultUrl: String,
)
