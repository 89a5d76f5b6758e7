package app.cards2

import com.google.gson.annotations.SerializedName as b

class SubtitleCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * The description property is tagged "subtitle", which differs from its name.
     */
    data class Data(
        @b("title")
        val title: String? = null,
        @b("subtitle")
        val description: String? = null
    )
}
