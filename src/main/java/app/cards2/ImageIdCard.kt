/*
 * Maps a JSON card with a card-level action and a "data" object holding an optional image and id,
 * both defaulting to null.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ImageIdCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    data class Data(
        @SerializedName("image") val image: String? = null,
        @SerializedName("id") val id: String? = null
    )
}
