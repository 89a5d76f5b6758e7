/*
 * Gson model for an image with optional integer width and height; unlike the other cards it does
 * not extend Card2, so it has no type field.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class SizedImageCard {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("width")
        var width: Int? = null,
        @SerializedName("height")
        var height: Int? = null
    )
}
