package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * feedbackLinkUrl is not checked here, so any string, including an empty one, is accepted.
 */
data class MoviesFeedbackLinkMetadata(
    @b("page_url")
    val feedbackLinkUrl: String? = null
)
