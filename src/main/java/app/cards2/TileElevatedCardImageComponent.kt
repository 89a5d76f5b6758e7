package app.cards2

import com.google.gson.annotations.SerializedName as JsonName

data class TileElevatedCardImageComponent(
    @JsonName("data")
    val data: TileImageUrlData? = null
) : Card2() {

    /**
     * This is a plain class, so the outer data class compares it by reference, not by its fields.
     */
    class TileImageUrlData(
        @JsonName("title")
        val title: String?,
        @JsonName("image_url")
        val imageUrl: String?
    )
}
