package app.cards2

import com.google.gson.annotations.SerializedName as b

/**
 * SectionHeader legends hold this card; color and title are required.
 */
class ColorTitleCard : Card2() {
    @b("data")
    var data: Data? = null

    data class Data(
        @b("color")
        var color: String,
        @b("title")
        var title: String
    )
}
