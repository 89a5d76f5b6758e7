package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class LinkCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    data class Data constructor(
        @b("title") val title: String? = null,
        @b("subtitle") val description: String? = null,
        @b("hyperlink") val hyperlink: String? = null
    )
}
