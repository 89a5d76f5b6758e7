package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class TitleActionCard: Card2() {
    @b("action")
    var action: Action? = null

    @b("data")
    var data: Data? = null

    /**
     * Data.action is independent of the outer action; only title is non-null.
     */
    data class Data constructor(
        @b("title") var title: String,
        @b("action") var action: Action?
    )
}
