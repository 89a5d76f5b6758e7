package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class TitleOnlyCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Title defaults to null, so Data() builds an instance with no title.
     */
    data class Data constructor(
        @b("title") val title: String? = null,
    )
}
