/*
 * A Gson model of a card. Its data block has a required title and its own action, which is
 * separate from the card-level action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionTitleCard: Card2() {
    @SerializedName("action")
    var action: Action? = null

    @SerializedName("data")
    var data: Data? = null

    /**
     * The action inside Data and the action on the card are two different fields. A JSON payload
     * can set either one, both or neither.
     */
    data class Data constructor(
        @SerializedName("title") var title: String,
        @SerializedName("action") var action: Action?
    )
}
