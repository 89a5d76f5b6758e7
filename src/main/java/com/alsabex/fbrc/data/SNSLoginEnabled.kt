package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Nothing has a default: all five flags and auidUrl must be supplied.
 */
class SNSLoginEnabled(
    @b("facebook_enabled") val facebookEnabled: Boolean,
    @b("line_enabled") val lineEnabled: Boolean,
    @b("google_enabled") val googleEnabled: Boolean,
    @b("yahoo_enabled") val yahooEnabled: Boolean,
    @b("auid_enabled") val auidEnabled: Boolean,
    @b("auid_url") val auidUrl: WebPlanSelect.EndPoint
)
