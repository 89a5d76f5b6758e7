/*
 * Gson model for an image card whose "data" carries a nullable "image_url" value.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ImageCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("image_url")
        var imageUrl: String? = null
    )
}
