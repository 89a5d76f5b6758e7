package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Not a Card2 subclass; only iconUrl is required, action may be null.
 */
data class HelpIcon(
    @b("iconUrl")
    var iconUrl: String,
    @b("action")
    var action: Action? = null
)
