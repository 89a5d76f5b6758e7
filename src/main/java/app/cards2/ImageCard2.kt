/*
 * Models an image card whose data object holds a title, an image URL and a description, all
 * declared non-null.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ImageCard2 : Card2() {

    data class Data(
        @SerializedName("title")
        val title: String,
        @SerializedName("imageUrl")
        val imageUrl: String,
        @SerializedName("description")
        val description: String,
    )

    @SerializedName("data")
    var data: Data? = null
        private set
}
