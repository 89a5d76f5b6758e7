/*
 * A Gson model of a link card with a title, a subtitle and a hyperlink, plus an optional action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class LinkCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * The JSON key subtitle fills the description property, so renaming the property does not
     * change the key Gson reads.
     */
    data class Data constructor(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val description: String? = null,
        @SerializedName("hyperlink") val hyperlink: String? = null
    )
}
