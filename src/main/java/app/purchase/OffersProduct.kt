package app.purchase

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A row of shop offers: its title and the offer cards in it.
 */
data class OffersProduct(
    @JsonName("title")
    val title: String? = null,

    @JsonName("items")
    val items: List<Item>? = null
) {
    data class Item(
        @JsonName("offerId")
        val offerId: String? = null,

        @JsonName("image")
        val image: Image? = null
    )

    data class Image(
        @JsonName("url")
        val url: String? = null
    )
}
