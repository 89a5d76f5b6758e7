/*
 * Gson model for an image card where the Action sits beside "data" at the card's top level, not
 * inside it.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ImageActionCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Maps the snake_case "image_url" key.
     */
    data class Data(
        @SerializedName("image_url")
        var imageUrl: String
    )
}
