/*
 * Groups a request title with the texts for its loading, approved and rejected states, mapped from
 * JSON by Gson.
 */
package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * title and requestLoadingData are private, so other code can read only the approved and rejected
 * parts.
 */
data class RequestActionData (
        @SerializedName("title")
        private var title: String,

        @SerializedName("request_loading_data")
        private var requestLoadingData: RequestLoadingData? = null,

        @SerializedName("request_approved_data")
        var requestApprovedData: RequestApprovedData? = null,

        @SerializedName("request_rejected_data")
        var requestRejectedData: RequestRejectedData? = null

) : Serializable
