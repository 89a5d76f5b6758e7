package plan

import com.google.gson.annotations.SerializedName as JsonName

data class ErrorInfo(
    @JsonName("title")
    val title: String?,
    @JsonName("description")
    val description: String?,
    @JsonName("message")
    val message: String?,
    @JsonName("details")
    val details: String?,
) {
    /**
     * Output is labelled "Error", not "ErrorInfo"; every field may be null.
     */
    override fun toString() =
        "Error(title=$title, description=$description, message=$message, details=$details)"
}
