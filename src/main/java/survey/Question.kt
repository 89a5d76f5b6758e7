package survey

import com.alsabex.selfcare.v2.survey.network.model.items.MediaUrls
import com.google.gson.annotations.SerializedName as JsonName
import surveydata.QuestionData

/**
 * Only id lacks a default. rawType holds the type string unparsed, and required defaults to false.
 */
data class Question(
    @JsonName("id") var id: String,
    @JsonName("required") var required: Boolean = false,
    @JsonName("type") var rawType: String? = null,
    @JsonName("data") var data: QuestionData? = null,
    @JsonName("pageHeader") var pageHeader: String? = null,
    @JsonName("title") var title: String? = null,
    @JsonName("description") var description: String? = null,
    @JsonName("mediaUrls") var mediaUrls: List<MediaUrls>? = null,
    @JsonName("errMsg") var errMsg: String? = null,
)
