/*
 * Maps a JSON product card whose "data" gives title, description, variant and both a discounted
 * and a full price, each kept as a string rather than a number.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class ProductCard : Card2() {
    @SerializedName("data") var data: Data? = null

    data class Data(
        @SerializedName("title") val productTitle: String,
        @SerializedName("description") val productDesc: String,
        @SerializedName("variant") val productVariant: String,
        @SerializedName("discounted_price") val productDiscPrice: String,
        @SerializedName("price") val productFullPrice: String
    )
}
