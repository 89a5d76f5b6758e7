package surveydata

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.google.gson.annotations.SerializedName

/**
 * The choices of a survey question, the ones the user already picked, and how many may be
 * picked.
 */
data class QuestionData(
    @SerializedName("fields") val fields: List<Value>? = null,
    @SerializedName("selectedFields") val selectedFields: List<Value>? = null,
    @SerializedName("maxChoices") val maxChoices: Int? = null,
)
