/*
 * Gson model with an optional minimum supported version as an integer.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ChangePlanPayLoad(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null
)
