package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both lists are required and non-null, though either may be empty.
 */
class RCPayload(
    @b("enabled")
    val enabled: Boolean,

    @b("always_enabled_users")
    val whitelist: List<String>,

    @b("always_disabled_users")
    val blacklist: List<String>,
)
