package com.alsabex.fbrc

import com.google.gson.annotations.SerializedName as b

/**
 * Both properties are non-null Strings, so construction requires both values.
 */
class ChatGPTPayLoad(
    @b("default_url")
    val defaultUrl: String,
    @b("cookie_domain_url")
    val cookieDomainUrl: String
)
