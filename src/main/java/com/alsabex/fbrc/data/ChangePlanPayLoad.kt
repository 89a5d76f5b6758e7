package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Null means no minimum version was given.
 */
data class ChangePlanPayLoad(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null
)
