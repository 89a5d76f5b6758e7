/*
 * Maps one survey question from JSON by key; only id lacks a default, and the question type stays
 * as the raw string from key "type" in rawType. Every field is var, so a parsed question can be
 * changed in place.
 */
package survey

import com.alsabex.selfcare.v2.survey.network.model.items.MediaUrls
import com.google.gson.annotations.SerializedName
import surveydata.QuestionData

data class Question(
    @SerializedName("id") var id: String,
    @SerializedName("required") var required: Boolean = false,
    @SerializedName("type") var rawType: String? = null,
    @SerializedName("data") var data: QuestionData? = null,
    @SerializedName("pageHeader") var pageHeader: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("mediaUrls") var mediaUrls: List<MediaUrls>? = null,
    @SerializedName("errMsg") var errMsg: String? = null,
)
