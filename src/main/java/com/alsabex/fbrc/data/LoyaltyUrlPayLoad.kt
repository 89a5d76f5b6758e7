package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Plain class: instances compare by reference, and defaultUrl must always be non-null.
 */
class LoyaltyUrlPayLoad(
    @b("default_url")
    val defaultUrl: String,
)
