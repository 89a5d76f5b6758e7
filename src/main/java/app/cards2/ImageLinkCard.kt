package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class ImageLinkCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * The action lives on the card, outside Data, and may be null.
     */
    @b("action")
    var action: Action? = null

    data class Data(
        @b("image_url")
        var imageUrl: String
    )
}
