package app.cards2

class ProductCard : Card2() {
    @ys.b("data") var data: Data? = null

    /**
     * Prices are kept as strings, and nothing here parses or checks them as numbers.
     */
    data class Data(
        @ys.b("title") val productTitle: String,
        @ys.b("description") val productDesc: String,
        @ys.b("variant") val productVariant: String,
        @ys.b("discounted_price") val productDiscPrice: String,
        @ys.b("price") val productFullPrice: String
    )
}
