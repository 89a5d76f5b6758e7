/*
 * Nullable title and subtitle for the loading state, mapped from JSON by Gson.
 */
package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RequestLoadingData (
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("subtitle")
        var subtitle: String? = null
) : Serializable
