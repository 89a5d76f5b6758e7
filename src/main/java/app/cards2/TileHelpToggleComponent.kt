/*
 * Gson-mapped Card2 tile that pairs a description with a help entry and a toggle. The help entry
 * and the toggle each carry their own optional Action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileHelpToggleComponent(
    @SerializedName("data")
    val data: Data? = null
) : Card2() {
    data class Data(
        @SerializedName("desc")
        val desc: String,
        @SerializedName("help")
        val help: Help,
        @SerializedName("toggle")
        val toggle: Toggle
    )

    /**
     * The JSON key isEnabled fills enabled, and isInteractable is a separate flag read from its
     * own key.
     */
    data class Toggle(
        @SerializedName("isEnabled")
        val enabled: Boolean,
        @SerializedName("isInteractable")
        val isInteractable: Boolean,
        @SerializedName("action")
        val action: Action?
    )

    data class Help(
        @SerializedName("helpText")
        val helpText: String,
        @SerializedName("action")
        val action: Action?
    )
}
