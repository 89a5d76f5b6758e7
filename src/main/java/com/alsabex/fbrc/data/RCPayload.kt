/*
 * Maps an enabled flag and the "always_enabled_users" and "always_disabled_users" string lists,
 * which Gson reads into whitelist and blacklist.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class RCPayload(
    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("always_enabled_users")
    val whitelist: List<String>,

    @SerializedName("always_disabled_users")
    val blacklist: List<String>,
)
