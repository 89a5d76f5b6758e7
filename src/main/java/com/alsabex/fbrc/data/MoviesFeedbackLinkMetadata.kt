/*
 * Optional "page_url" string read from JSON into feedbackLinkUrl; null when absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MoviesFeedbackLinkMetadata(
    @SerializedName("page_url")
    val feedbackLinkUrl: String? = null
)
