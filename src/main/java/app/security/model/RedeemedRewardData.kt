package app.security.model

import app.analytics3.AnalyticsHolder
import com.alsabex.selfcare.v2.quiltV2.repo.model.etc.CompletionPopup
import json.JsonName

/**
 * Property names mirror the JSON keys, and every field is declared non-null.
 */
data class RedeemedRewardData(
    @JsonName("completion_popup")
    var completion_popup: CompletionPopup,
    @JsonName("lottie_url")
    var lottie_url: String,
    @JsonName("pause_on")
    var pause_on: List<Double>
) : AnalyticsHolder()
