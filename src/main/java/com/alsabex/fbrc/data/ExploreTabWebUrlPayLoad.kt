package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both URLs are required, and cookieDomainUrl is kept separate from defaultUrl.
 */
class ExploreTabWebUrlPayLoad(
    @JsonName("default_url")
    val defaultUrl: String,

    @JsonName("cookie_domain_url")
    val cookieDomainUrl: String
)
