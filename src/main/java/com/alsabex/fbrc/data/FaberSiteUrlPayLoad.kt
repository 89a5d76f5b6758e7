/*
 * Gson fills defaultUrl from the JSON "default_url" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class FaberSiteUrlPayLoad(
    @SerializedName("default_url")
    val defaultUrl: String,
)
