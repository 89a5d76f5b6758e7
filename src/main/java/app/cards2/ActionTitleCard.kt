package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class ActionTitleCard: Card2() {
    @b("action")
    var action: Action? = null

    @b("data")
    var data: Data? = null

    /**
     * Data carries its own action, separate from the card-level action field.
     */
    data class Data constructor(
        @b("title") var title: String,
        @b("action") var action: Action?
    )
}
