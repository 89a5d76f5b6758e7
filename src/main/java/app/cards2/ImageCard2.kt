package app.cards2

import com.google.gson.annotations.SerializedName as JsonName

class ImageCard2 : Card2() {

    /**
     * All three fields are non-null and have no defaults.
     */
    data class Data(
        @JsonName("title")
        val title: String,
        @JsonName("imageUrl")
        val imageUrl: String,
        @JsonName("description")
        val description: String,
    )

    @JsonName("data")
    var data: Data? = null
        private set
}
