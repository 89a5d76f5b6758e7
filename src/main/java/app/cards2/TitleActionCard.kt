/*
 * A Gson model of a card whose data holds a required title and an action that is separate from the
 * card-level action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TitleActionCard: Card2() {
    @SerializedName("action")
    var action: Action? = null

    @SerializedName("data")
    var data: Data? = null

    /**
     * This has the same shape as ActionTitleCard.Data, but it is a distinct type.
     */
    data class Data constructor(
        @SerializedName("title") var title: String,
        @SerializedName("action") var action: Action?
    )
}
