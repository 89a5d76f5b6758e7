package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class NavCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Every field is a non-null String with no default, so all four must be supplied.
     */
    data class Data constructor(
        @b("description") var description: String,
        @b("navIcon") var navIcon: String,
        @b("cardIcon") var cardIcon: String,
        @b("title") var title: String,
    )
}
