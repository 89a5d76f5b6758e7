/*
 * Gson model mapping the "default_url" and "cookie_domain_url" keys to two non-null strings.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ExploreTabWebUrlPayLoad(
    @SerializedName("default_url")
    val defaultUrl: String,

    @SerializedName("cookie_domain_url")
    val cookieDomainUrl: String
)
