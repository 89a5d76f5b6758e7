package app.cards2

import com.alsabex.api.model.common.Action

/**
 * data and action default to null, so readers must handle either being unset.
 */
class TitledActionCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    data class Data(
        @ys.b("title") val title: String,
        @ys.b("desc") val desc: String,
        @ys.b("label") val label: String,
        @ys.b("icon") val iconUrl: String
    )
}
