package app.security.model

import app.analytics3.AnalyticsHolder
import com.alsabex.selfcare.v2.quiltV2.repo.model.etc.CompletionPopup
import com.google.gson.annotations.SerializedName

/**
 * Every field is declared non-null.
 */
data class RedeemedRewardData(
    @SerializedName("completion_popup")
    var completionPopup: CompletionPopup,
    @SerializedName("lottie_url")
    var lottieUrl: String,
    @SerializedName("pause_on")
    var progressList: List<Double>
) : AnalyticsHolder()
