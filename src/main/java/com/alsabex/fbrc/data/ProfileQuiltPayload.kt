/*
 * Reads "min_supported_version" from JSON as a nullable Int that defaults to null.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ProfileQuiltPayload(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null,
)
