/*
 * Maps a persona's title and Lottie animation URL from JSON with Gson; both are optional and null
 * by default.
 */
package app.feedback.model

import com.google.gson.annotations.SerializedName

data class PersonaData(@SerializedName("title")
                    val title: String? = null,
                    @SerializedName("lottieUrl")
                    val lottieUrl: String? = null) {
    override fun toString() = "PersonaData(title=$title, lottieUri=${lottieUrl})"
}
