/*
 * Groups three popup payloads parsed from JSON: two required failure popups, one for general
 * failures and one for allocation failures, and an optional success popup.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.etc

import app.analytics3.AnalyticsHolder
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompletionPopup(
    @SerializedName("failure_popup") val failure_popup: FailurePopup,
    @SerializedName("allocation_failure_popup") val allocation_failure_popup: FailurePopup,
    @SerializedName("success_popup") val success_popup: Action.Popup?
): AnalyticsHolder(), Serializable
