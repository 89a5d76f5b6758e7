package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All three fields are required, though deepLinks may still be empty.
 */
data class VersionDependDeepLinkPayLoad(
        @JsonName("deeplinks")
        val deepLinks : List<String>,
        @JsonName("title")
        val title: String,
        @JsonName("message")
        val message: String
)
