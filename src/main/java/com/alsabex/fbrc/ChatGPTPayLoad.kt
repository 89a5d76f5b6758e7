/*
 * Holds two URLs, which Gson fills from the snake_case JSON names given on each field.
 */
package com.alsabex.fbrc

import com.google.gson.annotations.SerializedName

class ChatGPTPayLoad(
    @SerializedName("default_url")
    val defaultUrl: String,
    @SerializedName("cookie_domain_url")
    val cookieDomainUrl: String
)
