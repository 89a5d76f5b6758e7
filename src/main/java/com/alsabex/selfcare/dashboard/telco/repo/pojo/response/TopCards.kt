package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Both fields default to null when absent from the data.
 */
data class TopCards(
        @field:b("summary") var topCardsSummary: TopCardsSummary? = null,
        @field:b("md5") var md5: String? = null
) : Serializable
