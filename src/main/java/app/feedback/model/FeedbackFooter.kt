package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is optional and defaults to null when not supplied.
 */
data class FeedbackFooter(
    @JsonName("hyperlink")
    val hyperlink: String? = null,
    @JsonName("description")
    val description: String? = null,
    @JsonName("action")
    val action: Action? = null,
)
