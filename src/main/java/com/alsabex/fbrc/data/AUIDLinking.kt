package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are required, with no defaults.
 */
class AUIDLinking(
    @b("redirect_url")
    val redirectUrl: String,
    @b("auid_url")
    val url: WebPlanSelect.EndPoint
)
