package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class SubtitleCard2: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * All four fields are nullable vars defaulting to null, so any subset may be set.
     */
    data class Data constructor(
        @b("title") var title: String? = null,
        @b("subtitle") var subtitle: String? = null,
        @b("description") var description: String? = null,
        @b("icon") var icon: String? = null,
    )
}
