package app.cards2

import com.alsabex.api.model.common.Action

class IconCard : Card2() {
    @ys.b("data") var data: Data? = null
    @ys.b("action") var action: Action? = null

    /**
     * icon defaults to null, so Data() can be built without arguments.
     */
    data class Data(
        @ys.b("icon") val icon: String? = null
    )
}
