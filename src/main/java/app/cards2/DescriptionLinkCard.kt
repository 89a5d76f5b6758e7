package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class DescriptionLinkCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * The fields are nullable vars, so each can be cleared after construction.
     */
    data class Data constructor(
        @b("title") var title: String? = null,
        @b("description") var description: String? = null,
        @b("hyperlink") var hyperlink: String? = null,
    )
}
