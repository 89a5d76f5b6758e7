/*
 * Holds the "url" key from JSON, which defaults to null when omitted.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ProfileChangeNumberCardLink(
    @SerializedName("url")
    val url: String? = null,
)
