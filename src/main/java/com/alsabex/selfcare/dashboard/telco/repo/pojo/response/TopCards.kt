/*
 * Wraps a TopCardsSummary, read from the JSON key summary, with an md5 string; both are nullable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TopCards(
        @field:SerializedName("summary") var topCardsSummary: TopCardsSummary? = null,
        @field:SerializedName("md5") var md5: String? = null
) : Serializable
