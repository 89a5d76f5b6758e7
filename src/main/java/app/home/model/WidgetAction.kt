package app.home.model

import ys.b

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
