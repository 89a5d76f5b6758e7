package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Holds one required URL. Not a data class, so equality is by identity.
 */
class WalletStorePage constructor(
        @JsonName("default_url")
        val defaultUrl: String
)
