/*
 * Gson model for a card whose "data" holds one optional title.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class TitleCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        var title: String? = null
    )
}
