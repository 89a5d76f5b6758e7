package app.cards2

import com.google.gson.annotations.SerializedName as b

/**
 * Does not extend Card2, so it has no type property.
 */
class SizedImageCard {
    @b("data")
    var data: Data? = null

    data class Data(
        @b("image_url")
        var imageUrl: String? = null,
        @b("width")
        var width: Int? = null,
        @b("height")
        var height: Int? = null
    )
}
