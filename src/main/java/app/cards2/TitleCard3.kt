/*
 * Models a title card whose two fields default to null; the JSON subtitle key fills the
 * description property.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class TitleCard3 : Card2() {

    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val description: String? = null,
    )

    @SerializedName("data")
    var data: Data? = null
        private set
}
