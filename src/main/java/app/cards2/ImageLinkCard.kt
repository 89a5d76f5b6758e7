/*
 * Gson model with the same shape as ImageActionCard: a "data" object holding "image_url" plus a
 * top-level Action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ImageLinkCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("image_url")
        var imageUrl: String
    )
}
