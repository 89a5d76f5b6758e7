/*
 * Plain value pairing an icon URL with an optional Action; it is not a Card2.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class HelpIcon(
    @SerializedName("iconUrl")
    var iconUrl: String,
    @SerializedName("action")
    var action: Action? = null
)
