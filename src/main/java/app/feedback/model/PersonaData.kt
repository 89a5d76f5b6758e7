package app.feedback.model

import com.google.gson.annotations.SerializedName as JsonName

data class PersonaData(@JsonName("title")
                    val title: String? = null,
                    @JsonName("lottieUrl")
                    val lottieUrl: String? = null) {
    /**
     * Output labels the url field as lottieUri, so search logs for that name.
     */
    override fun toString() = "PersonaData(title=$title, lottieUri=${lottieUrl})"
}
