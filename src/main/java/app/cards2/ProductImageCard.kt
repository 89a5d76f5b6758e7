/*
 * Maps a JSON product card whose "data" holds an avatar image URL, a title and a cover image URL
 * under snake_case keys.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ProductImageCard : Card2() {
    @SerializedName("data") var data: Data? = null

    data class Data(
        @SerializedName("avatar_image_url") val productImage: String,
        @SerializedName("title") val productTitle: String,
        @SerializedName("cover_image_url") val productCoverImage: String
    )
}
