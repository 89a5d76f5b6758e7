/*
 * Maps a JSON card with a card-level action and a "data" object carrying one optional icon string.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class IconCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and a missing "icon" key
     * stays null.
     */
    data class Data(
        @SerializedName("icon") val icon: String? = null
    )
}
