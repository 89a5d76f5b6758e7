/*
 * Pairs a required list of deep-link strings with a title and message, all read from JSON.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class VersionDependDeepLinkPayLoad(
        @SerializedName("deeplinks")
        val deepLinks : List<String>,
        @SerializedName("title")
        val title: String,
        @SerializedName("message")
        val message: String
)
