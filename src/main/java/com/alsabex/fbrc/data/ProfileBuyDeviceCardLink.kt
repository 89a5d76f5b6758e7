/*
 * Holds the "url" key read by Gson, which defaults to null when unset.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ProfileBuyDeviceCardLink(
    @SerializedName("url")
    val url: String? = null,
)
