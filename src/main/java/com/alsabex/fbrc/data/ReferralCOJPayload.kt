package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * With no arguments this is disabled and data is null, so check both before use.
 */
data class ReferralCOJPayload(
    @b("enabled") val enabled: Boolean = false,
    @b("data") val data: COJDataPayload? = null
)
