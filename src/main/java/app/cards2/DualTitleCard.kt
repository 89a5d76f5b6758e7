package app.cards2

import com.google.gson.annotations.SerializedName as JsonName

class DualTitleCard : Card2() {

    /**
     * Keys here are snake_case, unlike the other cards; all four fields are required.
     */
    data class Data(
        @JsonName("primary_title")
        val primaryTitle: String,
        @JsonName("primary_subtitle")
        val primarySubtitle: String,
        @JsonName("secondary_title")
        val secondaryTitle: String,
        @JsonName("secondary_subtitle")
        val secondarySubtitle: String,
    )

    @JsonName("data")
    var data: Data? = null
        private set
}
