package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class ImageActionCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * The action sits on the card itself, beside data, not inside Data.
     */
    @b("action")
    var action: Action? = null

    data class Data(
        @b("image_url")
        var imageUrl: String
    )
}
