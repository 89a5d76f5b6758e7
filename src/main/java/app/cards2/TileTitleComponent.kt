package app.cards2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The card data and its title both default to null when absent.
 */
class TileTitleComponent(@JsonName("data") val data: Data? = null) : Card2() {

    data class Data(
        @JsonName("title")
        val title: String? = null
    )
}
