/*
 * Maps a JSON card whose "data" object holds a title, a description, a background colour string
 * and two buttons, primary and secondary, each with its own action and optional icons.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ColouredButtonCard : Card2() {
    @SerializedName("data") var data: Data? = null

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("colour") val cardBackgroundColor: String,
        @SerializedName("buttonPrimary") val primaryButton: Button,
        @SerializedName("buttonSecondary") val secondaryButton: Button
    ) {
        data class Button(
            @SerializedName("title") val title: String,
            @SerializedName("action") val action: Action,
            @SerializedName("icon") val iconUrl: String?,
            @SerializedName("iconLeft") val iconLeft: String?
        )
    }
}
