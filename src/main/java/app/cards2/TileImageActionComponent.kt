/*
 * Gson-mapped Card2 tile with a title, an image, a description and a secondary description, plus
 * an optional Action for the whole tile.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileImageActionComponent(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("action")
    val action: Action? = null
) : Card2() {

    /**
     * All four strings are non-nullable constructor parameters with no defaults.
     */
    data class Data(
        @SerializedName("title")
        val title: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("secondary_description")
        val secondary_description: String
    )
}
