package app.cards2

import com.alsabex.api.model.common.Action

class ImageActionCard2 : Card2() {
    @ys.b("action") var action: Action? = null
    @ys.b("data") var data: Data? = null

    /**
     * All four fields are non-null with no defaults, so each must be supplied.
     */
    data class Data(
        @ys.b("image") val image: String,
        @ys.b("title") val title: String,
        @ys.b("subtitle") val subtitle: String,
        @ys.b("description") val description: String
    )
}
