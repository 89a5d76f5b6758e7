/*
 * Maps a JSON card with a card-level action and a "data" object of image, title, subtitle and
 * description strings, all declared non-null.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ImageActionCard2 : Card2() {
    @SerializedName("action") var action: Action? = null
    @SerializedName("data") var data: Data? = null

    data class Data(
        @SerializedName("image") val image: String,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("description") val description: String
    )
}
