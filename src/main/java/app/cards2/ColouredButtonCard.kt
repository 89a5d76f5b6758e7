package app.cards2

import com.alsabex.api.model.common.Action

/**
 * There is no card-level action; the only actions are on the two required buttons.
 */
class ColouredButtonCard : Card2() {
    @ys.b("data") var data: Data? = null

    data class Data(
        @ys.b("title") val title: String,
        @ys.b("description") val description: String,
        @ys.b("colour") val cardBackgroundColor: String,
        @ys.b("buttonPrimary") val primaryButton: Button,
        @ys.b("buttonSecondary") val secondaryButton: Button
    ) {
        /**
         * Either icon field may be null.
         */
        data class Button(
            @ys.b("title") val title: String,
            @ys.b("action") val action: Action,
            @ys.b("icon") val iconUrl: String?,
            @ys.b("iconLeft") val iconLeft: String?
        )
    }
}
