package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Every field is nullable and defaults to null, so an empty instance is valid.
 */
data class AbTestMetadata(
    @b("abs")
    val abs: String? = null,
    @b("discover_entrypoint_icon")
    val discoverEntryPointIcon: String? = null,
    @b("bonus_entrypoint_icon")
    val bonusEntryPointIcon: String?= null
)
