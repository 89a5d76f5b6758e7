/*
 * A Gson model of a card that carries only an optional title and an optional action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TitleOnlyCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * The single title parameter defaults to null, so an empty data object still parses.
     */
    data class Data constructor(
        @SerializedName("title") val title: String? = null,
    )
}
