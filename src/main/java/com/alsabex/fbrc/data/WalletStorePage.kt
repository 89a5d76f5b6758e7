/*
 * Wraps one required default URL string, read from the "default_url" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class WalletStorePage constructor(
        @SerializedName("default_url")
        val defaultUrl: String
)
