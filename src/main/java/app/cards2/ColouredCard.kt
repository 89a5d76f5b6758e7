package app.cards2

class ColouredCard : Card2() {
    @ys.b("data") var data: Data? = null

    /**
     * Only title may be null; description and colour are required.
     */
    data class Data(
        @ys.b("title") val title: String?,
        @ys.b("description") val description: String,
        @ys.b("colour") val cardBackgroundColor: String
    )
}
