package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

data class FeedbackInfo(
    @JsonName("header")
    val header: Header? = null,
    @JsonName("description")
    val description: String? = null
) {
    data class Header(
        @JsonName("title")
        val title: String? = null,
        @JsonName("icon")
        val icon: String? = null,
        @JsonName("action")
        val action: Action? = null
    )

    /**
     * Labels the output Info rather than the class name; header prints via its generated toString,
     * action included.
     */
    override fun toString(): String {
        return "Info(header=$header, description=$description)"
    }
}
