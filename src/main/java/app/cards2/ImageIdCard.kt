package app.cards2

import com.alsabex.api.model.common.Action

class ImageIdCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * Both fields default to null, so Data() can be built with no arguments.
     */
    data class Data(
        @ys.b("image") val image: String? = null,
        @ys.b("id") val id: String? = null
    )
}
