/*
 * Gson model for a header card whose "data" holds only a title.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class HeaderCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        var title: String
    )
}
