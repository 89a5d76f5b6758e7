package app.cards2

import com.alsabex.api.model.common.Action

class ButtonCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * Only message and button may be null; every other field is required.
     */
    data class Data(
        @ys.b("title") val title: String,
        @ys.b("description") val description: String,
        @ys.b("image") val image: String,
        @ys.b("date") val date: String,
        @ys.b("badge_url") val badgeUrl: String,
        @ys.b("message") val message: String?,
        @ys.b("button") val button: Button?
    )

    /**
     * A Button's action is required, unlike the card's own nullable action.
     */
    data class Button(
        @ys.b("title") val title: String,
        @ys.b("action") val action: Action
    )
}
