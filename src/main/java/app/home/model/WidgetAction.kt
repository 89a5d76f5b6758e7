package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Type and the nested link are both non-null, with no defaults.
 */
data class WidgetAction(
    @b("type") val type: String,
    @b("data") val data: Link
) {
    data class Link(
        @b("link") val link: String
    )
}
