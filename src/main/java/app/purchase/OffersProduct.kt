package app.purchase

import com.google.gson.annotations.SerializedName

/**
 * A row of shop offers: its title and the offer cards in it.
 */
data class OffersProduct(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("items")
    val items: List<Item>? = null
) {
    data class Item(
        @SerializedName("offerId")
        val offerId: String? = null,

        @SerializedName("image")
        val image: Image? = null
    )

    data class Image(
        @SerializedName("url")
        val url: String? = null
    )
}
