/*
 * Holds an enabled flag and optional COJ data. Missing JSON keys default to false and null.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ReferralCOJPayload(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("data") val data: COJDataPayload? = null
)
