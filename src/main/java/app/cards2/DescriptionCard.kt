package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class DescriptionCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Only secondary_description may be null, but it has no default, so every argument must be
     * passed.
     */
    data class Data constructor(
        @b("title") var title: String,
        @b("image") var image: String,
        @b("description") var description: String,
        @b("secondary_description") var secondary_description: String?,
    )
}
