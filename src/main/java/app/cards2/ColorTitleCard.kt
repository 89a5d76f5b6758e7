/*
 * Gson model for a card whose "data" object carries a color and a title; SectionCard headers also
 * use it for their legend entries.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ColorTitleCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("color")
        var color: String,
        @SerializedName("title")
        var title: String
    )
}
