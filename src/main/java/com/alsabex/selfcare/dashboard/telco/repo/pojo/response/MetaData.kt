/*
 * Wraps the optional survey read from the JSON key "surveyObj"; if that key is absent, survey
 * stays null.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetaData(
    @SerializedName("surveyObj")
    val survey: Survey? = null
) : Serializable
