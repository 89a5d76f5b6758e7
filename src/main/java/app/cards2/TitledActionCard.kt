/*
 * Maps a JSON card with a card-level action and a "data" object of title, a description read from
 * the "desc" key, a label and an icon URL.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class TitledActionCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("desc") val desc: String,
        @SerializedName("label") val label: String,
        @SerializedName("icon") val iconUrl: String
    )
}
