package app.cards2

import com.alsabex.api.model.common.Action

class ImageTitleCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * Both fields default to null, so Data() needs no arguments.
     */
    data class Data(
        @ys.b("image") val image: String? = null,
        @ys.b("title") val title: String? = null
    )
}
