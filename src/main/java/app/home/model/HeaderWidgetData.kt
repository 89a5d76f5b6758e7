/*
 * JSON model for a header widget with an optional title, subtitle and component list; each
 * component has a type, a WidgetAction to follow and data holding a title.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class HeaderWidgetData(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("components") val components: List<HeaderComponent>?
) {
    data class HeaderComponent(
        @SerializedName("type") val type: String,
        @SerializedName("action") val action: WidgetAction,
        @SerializedName("data") val data: HeaderComponentData
    ) {
        data class HeaderComponentData(
            @SerializedName("title") val title: String
        )
    }
}
