/*
 * Maps one survey section from JSON; id and type are required strings, while header, questions and
 * footer may be absent.
 */
package survey

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String,
    @SerializedName("header") var header: Header? = null,
    @SerializedName("questions") var questions: List<Question>? = null,
    @SerializedName("footer") var footer: Footer? = null,
)
