/*
 * Maps a JSON card with a card-level action and a "data" object giving separate image and title
 * pairs for the expanded and collapsed states.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ExpandableCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    data class Data(
        @SerializedName("expandedImage") val expandedImage: String?,
        @SerializedName("expandedTitle") val expandedTitle: String?,
        @SerializedName("collapsedImage") val collapsedImage: String?,
        @SerializedName("collapsedTitle") val collapsedTitle: String?,
        @SerializedName("isExpanded") var isExpanded: Boolean?
    )
}
