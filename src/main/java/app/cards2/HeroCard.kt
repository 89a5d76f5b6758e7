package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class HeroCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Both fields default to null, so Data() needs no arguments.
     */
    data class Data constructor(
        @b("title") val title: String? = null,
        @b("leading_image_url") val startImageUrl: String? = null
    )
}
