package app.cards2

import com.google.gson.annotations.SerializedName as JsonName

class TitleCard3 : Card2() {

    /**
     * The "subtitle" key fills description; either key may be missing.
     */
    data class Data(
        @JsonName("title")
        val title: String? = null,
        @JsonName("subtitle")
        val description: String? = null,
    )

    @JsonName("data")
    var data: Data? = null
        private set
}
