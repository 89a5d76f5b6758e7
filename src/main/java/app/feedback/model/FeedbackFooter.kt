/*
 * Maps a feedback footer from JSON with Gson; its hyperlink, description and action are all
 * optional and null unless set.
 */
package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class FeedbackFooter(
    @SerializedName("hyperlink")
    val hyperlink: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("action")
    val action: Action? = null,
)
