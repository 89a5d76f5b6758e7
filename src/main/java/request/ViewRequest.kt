package request

import com.google.gson.annotations.SerializedName

/**
 * Marks the questions with these ids as viewed.
 */
data class ViewRequest(
    @SerializedName("submittedForQuestionIds")
    val submittedForQuestionIds: List<String>
)
