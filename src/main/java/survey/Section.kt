package survey

import com.google.gson.annotations.SerializedName as JsonName

/**
 * id and type have no default; header, questions and footer may be null.
 */
data class Section(
    @JsonName("id") var id: String,
    @JsonName("type") var type: String,
    @JsonName("header") var header: Header? = null,
    @JsonName("questions") var questions: List<Question>? = null,
    @JsonName("footer") var footer: Footer? = null,
)
