/*
 * Maps a JSON card holding a title and a HelpIcon under "data", plus a card-level action.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class HelpCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("helpIcon") val helpIcon: HelpIcon
    )
}
