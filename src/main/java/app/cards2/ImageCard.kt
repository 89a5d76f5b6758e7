package app.cards2

import com.google.gson.annotations.SerializedName as b

class ImageCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * imageUrl defaults to null, so this card may carry no image.
     */
    data class Data(
        @b("image_url")
        var imageUrl: String? = null
    )
}
