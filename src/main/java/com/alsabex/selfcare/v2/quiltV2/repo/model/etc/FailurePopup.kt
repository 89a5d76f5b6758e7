/*
 * Pairs popup data with a type string read from JSON; both are declared non-null, and the class is
 * Serializable.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.etc

import app.analytics3.AnalyticsHolder
import app.security.model.PopupData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FailurePopup(
    @SerializedName("data") val data: PopupData,
    @SerializedName("type") val type: String
): AnalyticsHolder(), Serializable
