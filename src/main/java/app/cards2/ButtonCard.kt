/*
 * Maps a Gson-parsed card whose "data" object holds title, description, image, date, badge URL, an
 * optional message and an optional button, next to a card-level action.
 */
package app.cards2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ButtonCard : Card2() {
    @SerializedName("data") var data: Data? = null
    @SerializedName("action") var action: Action? = null

    /**
     * With no parameter defaults, Gson builds Data without its constructor, so an absent key
     * leaves null even in a non-null property.
     */
    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("image") val image: String,
        @SerializedName("date") val date: String,
        @SerializedName("badge_url") val badgeUrl: String,
        @SerializedName("message") val message: String?,
        @SerializedName("button") val button: Button?
    )

    /**
     * The button carries its own action, separate from the card-level action above.
     */
    data class Button(
        @SerializedName("title") val title: String,
        @SerializedName("action") val action: Action
    )
}
