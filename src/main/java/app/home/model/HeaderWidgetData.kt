package app.home.model

import com.google.gson.annotations.SerializedName as b

data class HeaderWidgetData(
    @b("title") val title: String?,
    @b("subtitle") val subtitle: String?,
    @b("components") val components: List<HeaderComponent>?
) {
    /**
     * Unlike the outer fields, each component's type, action and data are declared non-null.
     */
    data class HeaderComponent(
        @b("type") val type: String,
        @b("action") val action: WidgetAction,
        @b("data") val data: HeaderComponentData
    ) {
        data class HeaderComponentData(
            @b("title") val title: String
        )
    }
}
