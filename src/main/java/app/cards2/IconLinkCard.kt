/*
 * A Gson model of a card with an icon, a title and a hyperlink, all optional, plus an optional
 * action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class IconLinkCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * All three values are kept as raw strings, and each defaults to null.
     */
    data class Data constructor(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("hyperlink") val hyperlink: String? = null
    )
}
