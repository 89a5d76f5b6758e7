package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class IconLinkCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * All three fields default to null, so Data() is valid.
     */
    data class Data constructor(
        @b("icon") val icon: String? = null,
        @b("title") val title: String? = null,
        @b("hyperlink") val hyperlink: String? = null
    )
}
