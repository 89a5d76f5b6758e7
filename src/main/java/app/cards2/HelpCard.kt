package app.cards2

import com.alsabex.api.model.common.Action

class HelpCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * Both title and helpIcon are required; only the card-level fields are nullable.
     */
    data class Data(
        @ys.b("title") val title: String,
        @ys.b("helpIcon") val helpIcon: HelpIcon
    )
}
