package app.cards2

class ProductImageCard : Card2() {
    @ys.b("data") var data: Data? = null

    /**
     * All three fields are required, and this card has no action property.
     */
    data class Data(
        @ys.b("avatar_image_url") val productImage: String,
        @ys.b("title") val productTitle: String,
        @ys.b("cover_image_url") val productCoverImage: String
    )
}
