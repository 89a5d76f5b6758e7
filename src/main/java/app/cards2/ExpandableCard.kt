package app.cards2

import com.alsabex.api.model.common.Action

class ExpandableCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * isExpanded is a mutable, nullable var, so callers must treat null separately from false.
     */
    data class Data(
        @ys.b("expandedImage") val expandedImage: String?,
        @ys.b("expandedTitle") val expandedTitle: String?,
        @ys.b("collapsedImage") val collapsedImage: String?,
        @ys.b("collapsedTitle") val collapsedTitle: String?,
        @ys.b("isExpanded") var isExpanded: Boolean?
    )
}
