/*
 * Holds an optional minimum supported version integer, which defaults to null when the key is
 * missing.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class SurveyServiceVersionPayload(
        @SerializedName("min_supported_version")
        val minSupportedVersion: Int? = null
)
