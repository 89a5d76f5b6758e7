package surveydata

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The choices of a survey question, the ones the user already picked, and how many may be
 * picked.
 */
data class QuestionData(
    @JsonName("fields") val fields: List<Value>? = null,
    @JsonName("selectedFields") val selectedFields: List<Value>? = null,
    @JsonName("maxChoices") val maxChoices: Int? = null,
)
