/*
 * JSON model for a widget action: a type string and data carrying a link.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class WidgetAction(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: Link
) {
    data class Link(
        @SerializedName("link") val link: String
    )
}
