/*
 * Maps feedback info from JSON with Gson: an optional nested header (title, icon and action) and a
 * description, all nullable and null by default.
 */
package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class FeedbackInfo(
    @SerializedName("header")
    val header: Header? = null,
    @SerializedName("description")
    val description: String? = null
) {
    data class Header(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("action")
        val action: Action? = null
    )

    /**
     * Replaces the generated toString, labelling the class Info; the header prints through its own
     * generated toString.
     */
    override fun toString(): String {
        return "Info(header=$header, description=$description)"
    }
}
