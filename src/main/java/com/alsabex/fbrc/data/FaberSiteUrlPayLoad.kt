package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Plain class, not a data class: instances compare by reference and have no copy().
 */
class FaberSiteUrlPayLoad(
    @b("default_url")
    val defaultUrl: String,
)
