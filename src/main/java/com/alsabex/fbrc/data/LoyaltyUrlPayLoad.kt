/*
 * Gson fills defaultUrl from the JSON "default_url" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class LoyaltyUrlPayLoad(
    @SerializedName("default_url")
    val defaultUrl: String,
)
