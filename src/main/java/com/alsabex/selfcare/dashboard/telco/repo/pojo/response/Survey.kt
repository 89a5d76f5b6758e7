/*
 * Holds a survey's id and optional flag as read by Gson; both are null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Survey(
    @field:SerializedName("optional") val optional: Boolean? = null,
    @field:SerializedName("id") val id: String? = null
) : Serializable
