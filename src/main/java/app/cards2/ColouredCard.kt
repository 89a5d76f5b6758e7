/*
 * Maps a JSON card whose "data" holds an optional title, a description and a background colour
 * read from the "colour" key.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ColouredCard : Card2() {
    @SerializedName("data") var data: Data? = null

    data class Data(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String,
        @SerializedName("colour") val cardBackgroundColor: String
    )
}
