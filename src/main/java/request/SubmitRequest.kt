package request

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.google.gson.annotations.SerializedName

/**
 * The answers to send for a survey, one entry per question.
 */
data class SubmitRequest(
    @SerializedName("answers")
    val answers: List<SubmitAnswer>
) {
    /** The values chosen for one question. */
    data class SubmitAnswer(
        @SerializedName("questionId")
        val questionId: String,
        @SerializedName("values")
        val values: List<Value>
    )
}
