/*
 * Gson model with a title and a description; the description property is read from the "subtitle"
 * key.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class SubtitleCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val description: String? = null
    )
}
