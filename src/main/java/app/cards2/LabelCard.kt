package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class LabelCard {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    data class Data constructor(
        @b("title") var title: String,
        @b("desc") var desc: String?,
        @b("label") var label: String?,
        @b("icon") var iconUrl: String?,
    )
}
