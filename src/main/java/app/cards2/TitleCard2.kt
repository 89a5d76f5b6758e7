/*
 * A Gson model of a title card with no action field.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class TitleCard2: Card2() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * The JSON key subtitle fills description. Both fields default to null.
     */
    data class Data constructor(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val description: String? = null
    )
}
