/*
 * Gson model for a text card with a title, a subtitle and a description that may be absent.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class TextCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("subtitle")
        var subtitle: String,
        @SerializedName("description")
        var description: String? = null
    )
}
