/*
 * Models a card with two title and subtitle pairs, read from a nested JSON data object.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class DualTitleCard : Card2() {

    data class Data(
        @SerializedName("primary_title")
        val primaryTitle: String,
        @SerializedName("primary_subtitle")
        val primarySubtitle: String,
        @SerializedName("secondary_title")
        val secondaryTitle: String,
        @SerializedName("secondary_subtitle")
        val secondarySubtitle: String,
    )

    /**
     * Stays null until a deserializer writes it; other code cannot reassign it.
     */
    @SerializedName("data")
    var data: Data? = null
        private set
}
