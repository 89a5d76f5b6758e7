package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * The null default keeps an unset version apart from version 0.
 */
data class ProfileQuiltPayload(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null,
)
