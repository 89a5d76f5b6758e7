package com.alsabex.selfcare.v2.quiltV2.repo.model.etc

import app.analytics3.AnalyticsHolder
import app.security.model.PopupData
import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

/**
 * Like CompletionPopup, equality ignores AnalyticsHolder state, and serializing also writes data.
 */
data class FailurePopup(
    @b("data") val data: PopupData,
    @b("type") val type: String
): AnalyticsHolder(), Serializable
