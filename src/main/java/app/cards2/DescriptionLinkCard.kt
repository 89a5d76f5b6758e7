/*
 * A Gson model of a card that shows a title, a description and a hyperlink, plus an optional
 * action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class DescriptionLinkCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * All three fields default to null, so a JSON key that is absent leaves its field null.
     */
    data class Data constructor(
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("hyperlink") var hyperlink: String? = null,
    )
}
