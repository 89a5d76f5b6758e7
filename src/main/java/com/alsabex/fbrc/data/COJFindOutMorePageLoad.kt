/*
 * Gson model carrying the default URL read from default_url.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class COJFindOutMorePageLoad(
    @SerializedName("default_url")
    val defaultUrl: String
)
