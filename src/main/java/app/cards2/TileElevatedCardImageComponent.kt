/*
 * Gson-mapped elevated card tile whose data holds an optional title and an image URL, read from
 * the JSON key image_url.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

data class TileElevatedCardImageComponent(
    @SerializedName("data")
    val data: TileImageUrlData? = null
) : Card2() {

    class TileImageUrlData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("image_url")
        val imageUrl: String?
    )
}
