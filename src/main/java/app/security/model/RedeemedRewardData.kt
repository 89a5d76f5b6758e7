package app.security.model

import app.analytics3.AnalyticsHolder
import com.alsabex.selfcare.v2.quiltV2.repo.model.etc.CompletionPopup
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is declared non-null.
 */
data class RedeemedRewardData(
    @JsonName("completion_popup")
    var completionPopup: CompletionPopup,
    @JsonName("lottie_url")
    var lottieUrl: String,
    @JsonName("pause_on")
    var progressList: List<Double>
) : AnalyticsHolder()
