package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both texts are optional and stay null when missing.
 */
data class RequestLoadingData (
        @JsonName("title")
        var title: String? = null,

        @JsonName("subtitle")
        var subtitle: String? = null
) : Serializable
