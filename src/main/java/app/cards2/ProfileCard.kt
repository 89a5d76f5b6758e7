package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class ProfileCard: Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * The strings are non-null with no defaults; helpIcon may be null but must still be passed.
     */
    data class Data constructor(
        @b("name") var name: String,
        @b("subtitle") var subtitle: String,
        @b("imageUrl") var imageUrl: String,
        @b("camIcon") var camIcon: String,
        @b("helpIcon") var helpIcon: HelpIcon?
    )
}
