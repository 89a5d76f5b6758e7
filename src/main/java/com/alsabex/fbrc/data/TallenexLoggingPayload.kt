/*
 * Gson reads an optional "min_supported_version" integer; null when the key is missing.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class TallenexLoggingPayload(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null,
)
